/*
 * Lists SubCatModel games, showing each one's name, an open/closed bids line built from its time
 * and close values, and its type, next to a play image whose drawable alternates by position. Rows
 * are recycled through a ViewHolder cached in the view's tag. Tapping the image hands the game's
 * name to Physics.writeStringPreference under SharedPrefData.PREF_GAME and then starts
 * SelectGameActivity, so the write is always done before the new screen is launched. The adapter
 * reads the caller's list directly rather than keeping its own copy.
 */
package pelsalia.onlinematka.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import pelsalia.onlinematka.Activity.SelectGameActivity;
import pelsalia.onlinematka.R;
import pelsalia.onlinematka.model.SubCatModel;
import pelsalia.onlinematka.utils.Physics;
import pelsalia.onlinematka.utils.SharedPrefData;

public class SubCatAdapter extends BaseAdapter {
    private ArrayList<SubCatModel> downloadsArrayList;
    private Activity activity;
    public SubCatAdapter(Activity activity, ArrayList<SubCatModel> downloadsArrayList) {
        this.activity = activity;
        this.downloadsArrayList = downloadsArrayList;
    }

    @Override
    public int getCount() {
        return downloadsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return downloadsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        /**
         * tvStart is bound to the view with id st_game, so the field name and the layout id
         * differ.
         */
        public TextView tvName,tvStart,st_game_result;
        ImageView ivStart;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater
                    .inflate(R.layout.item_grid_sub_cat_new, null);
            // These lookups run only for a freshly inflated row; a recycled row gets its views
            // from the tag in the else branch.
            holder.ivStart =  convertView.findViewById(R.id.ivStart);
            holder.tvName =  convertView.findViewById(R.id.tvName);
            holder.tvStart =  convertView.findViewById(R.id.st_game);
            holder.st_game_result =  convertView.findViewById(R.id.st_game_result);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SubCatModel downloadsSubModal = downloadsArrayList.get(position);
        holder.tvName.setText(downloadsSubModal.getName());
        // For example, time "10:00" and close "11:00" show as "OPEN BIDS-10:00 | CLOSED
        // BIDS-11:00".
        holder.tvStart.setText("OPEN BIDS-"+downloadsSubModal.getTime()+" | CLOSED BIDS-"+downloadsSubModal.getClose());
        holder.st_game_result.setText(downloadsSubModal.getType());
        // Even positions get play_aa and odd ones play_b. Positions 0 and 1 give the same result
        // as the modulo branch, and for example position 4 gives play_aa and position 5 gives
        // play_b.
        if (position == 0) {
            holder.ivStart.setImageDrawable(activity.getResources().getDrawable(R.drawable.play_aa));
        } else if (position == 1) {
            holder.ivStart.setImageDrawable(activity.getResources().getDrawable(R.drawable.play_b));
        } else {
            if (position % 2 == 0) {
                holder.ivStart.setImageDrawable(activity.getResources().getDrawable(R.drawable.play_aa));
            } else {
                holder.ivStart.setImageDrawable(activity.getResources().getDrawable(R.drawable.play_b));
            }
        }
        // The listener is set again on every bind, so a recycled row's image acts on the model now
        // at this position, captured through the final local above.
        holder.ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Physics.writeStringPreference(SharedPrefData.PREF_GAME,downloadsSubModal.getName());
                Intent intent = new Intent(activity, SelectGameActivity.class);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
}

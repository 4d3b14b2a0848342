/*
 * Feeds a list view with SubCatModel rows, each shown as three text fields holding the model's
 * name, time and close values. The adapter holds the caller's list itself, so row count and
 * contents follow that list. getView inflates R.layout.result only when no recycled row is passed
 * in, and otherwise reuses the views cached in the row's tag.
 */
package pelsalia.onlinematka.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import pelsalia.onlinematka.R;
import pelsalia.onlinematka.model.SubCatModel;
import pelsalia.onlinematka.utils.CustomTextView;

public class ResultAdapter extends BaseAdapter {
    /**
     * Row count, items and bound values are all read from this list at call time, so changes to it
     * appear once the list view redraws.
     */
    private ArrayList<SubCatModel> downloadsArrayList;
    private Activity activity;
    public ResultAdapter(Activity activity, ArrayList<SubCatModel> downloadsArrayList) {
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
        // The id is just the position, so it does not stay with an item if the list is reordered.
        return position;
    }

    /**
     * Caches the three text views so findViewById runs once per inflated row, not on every bind.
     */
    public static class ViewHolder {
        public CustomTextView tvName1,tvName2,tvName3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater
                    .inflate(R.layout.result, null);
            holder.tvName1 =  convertView.findViewById(R.id.tvName1);
            holder.tvName2 =  convertView.findViewById(R.id.tvName2);
            holder.tvName3 =  convertView.findViewById(R.id.tvName3);
            // Storing the holder in the tag is what lets the else branch get it back from a
            // recycled row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on both paths, so a reused row always has all three fields overwritten with
        // this position's values.
        final SubCatModel downloadsSubModal = downloadsArrayList.get(position);
        holder.tvName1.setText(downloadsSubModal.getName());
        holder.tvName2.setText(downloadsSubModal.getTime());
        holder.tvName3.setText(downloadsSubModal.getClose());
        return convertView;
    }

}

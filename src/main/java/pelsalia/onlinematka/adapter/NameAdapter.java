/*
 * Lists NameModel entries as one-name rows and opens NameDetailActivity when a row's layout is
 * tapped, passing the entry's name_id as "id" and its name as "name". Rows are recycled through a
 * ViewHolder kept in the view tag, so the text and the click listener are both rebound on every
 * getView call.
 */
package pelsalia.onlinematka.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pelsalia.onlinematka.Activity.NameDetailActivity;
import pelsalia.onlinematka.R;
import pelsalia.onlinematka.model.NameModel;

public class NameAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Held by reference; the click handler reads it again at tap time rather than keeping the
     * bound entry.
     */
    private ArrayList<NameModel> downloadsArrayList;

    public NameAdapter(Activity activity, ArrayList<NameModel> downloadsArrayList) {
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
        // Ids are plain positions and do not stay attached to an entry when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = activity.getLayoutInflater();
        ViewHolder viewHolder;
        // Only tvName and layoutName are looked up here; the holder's other text fields stay null.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_name, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.layoutName = (LinearLayout) convertView.findViewById(R.id.layout_name);



            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NameModel obj = downloadsArrayList.get(position);
        viewHolder.tvName.setText(obj.getName());
        // A new listener replaces whatever a recycled row carried, so a tap uses this row's
        // position. The list is read when tapped, not when bound: if the list changes in between,
        // the extras come from the entry now at that position, and a shorter list throws
        // IndexOutOfBoundsException.
        viewHolder.layoutName.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View v) {
                                                         Intent iIndividualScore = new Intent(activity,
                                                                 NameDetailActivity.class);
                                                         // Both extras are taken from the same entry, the one
                                                         // at the captured position.
                                                         iIndividualScore.putExtra("id",downloadsArrayList.get(position).getName_id());
                                                         iIndividualScore.putExtra("name",downloadsArrayList.get(position).getName());
                                                         activity.startActivity(iIndividualScore);
                                                     }
                                                 });

        return convertView;
    }

    public static class ViewHolder {
        public TextView tvName, tvStart, tvEnd, tvResult;
        public LinearLayout layoutName;

    }

}

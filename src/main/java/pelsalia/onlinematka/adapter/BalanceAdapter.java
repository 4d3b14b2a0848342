/*
 * Feeds a list with one row per TicketsModel, putting four of its fields into four CustomTextViews
 * of a reused row layout. getCount, getItem and getView all read the list given to the
 * constructor, so every position asked for must be below its size.
 */
package pelsalia.onlinematka.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import pelsalia.onlinematka.R;
import pelsalia.onlinematka.model.TicketsModel;
import pelsalia.onlinematka.utils.CustomTextView;

public class BalanceAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Kept by reference; this adapter only reads it, so edits by the owner appear once the list is
     * told its data changed.
     */
    private ArrayList<TicketsModel> downloadsArrayList;

    public BalanceAdapter(Activity activity, ArrayList<TicketsModel> downloadsArrayList) {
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
        // Positions double as ids, so an id shifts when rows are added or removed ahead of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = activity.getLayoutInflater();
        ViewHolder viewHolder;
        // Child views are looked up only when a row is first inflated; a recycled row gets its
        // holder back from the view tag, so every text field must be rewritten below or it keeps
        // the previous row's value.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_grid_recylerviewdownload_balance, null);
            viewHolder.tvS = (CustomTextView) convertView.findViewById(R.id.tvS);
            viewHolder.tvTicket = (CustomTextView) convertView.findViewById(R.id.tvTicket);
            viewHolder.tvDate = (CustomTextView) convertView.findViewById(R.id.tvDate);
            viewHolder.tvName = (CustomTextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Values go by setter order, not by view name: tvS gets the ticket number, tvTicket the
        // date, tvDate the time and tvName the name.
        final TicketsModel obj=downloadsArrayList.get(position);
        viewHolder.tvS.setText(obj.getTicket_number());
        viewHolder.tvTicket.setText(obj.getDate());
        viewHolder.tvDate.setText(obj.getTime());
        viewHolder.tvName.setText(obj.getName());

        return convertView;
    }

    public static class ViewHolder {
        public CustomTextView tvS, tvTicket, tvDate, tvName;
    }
}

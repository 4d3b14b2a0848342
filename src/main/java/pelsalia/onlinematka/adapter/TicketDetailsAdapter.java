package pelsalia.onlinematka.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import pelsalia.onlinematka.R;
import pelsalia.onlinematka.model.TicketDetailsModel;
import pelsalia.onlinematka.utils.CustomTextView;

public class TicketDetailsAdapter extends BaseAdapter {
    /**
     * The caller's list is read directly, so row count and contents follow it.
     */
    private ArrayList<TicketDetailsModel> downloadsArrayList;
    private Activity activity;

    public TicketDetailsAdapter(Activity activity, ArrayList<TicketDetailsModel> downloadsArrayList) {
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
        public CustomTextView tvNo,tvBat,tvAMT,tvWin;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater
                    .inflate(R.layout.item_grid_recylerviewdownload_new, null);
            holder.tvNo =  convertView.findViewById(R.id.tvNo);
            // Field names do not match the values bound below: tvAMT shows the quantity and tvBat
            // shows the amount, so change both places together.
            holder.tvAMT =  convertView.findViewById(R.id.tvAmt);
            holder.tvBat =  convertView.findViewById(R.id.tvBat);
            holder.tvWin =  convertView.findViewById(R.id.tvWin);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All four fields are rewritten on every bind, so a reused row never keeps values from the
        // ticket line it showed before.
        final TicketDetailsModel downloadsSubModal = downloadsArrayList.get(position);
        holder.tvNo.setText(downloadsSubModal.getNumber());
        holder.tvAMT.setText(downloadsSubModal.getQuantity());
        holder.tvBat.setText(downloadsSubModal.getAmount());
        holder.tvWin.setText(downloadsSubModal.getWin_amount());
        return convertView;
    }
}

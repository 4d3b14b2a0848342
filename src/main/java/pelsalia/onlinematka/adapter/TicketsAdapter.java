/*
 * Lists a user's tickets and lets each one be viewed or deleted. getView binds a numbered row with
 * the ticket number, date and time, name and type, and total amount, then wires two actions. View
 * opens TicketDetailsActivity with the ticket number as the "id" extra. Delete asks for
 * confirmation, then posts the user id and ticket number to Cofig.DELETE_TICKET through the queue
 * from MatkaApp.app while a blocking progress dialog is shown. On a parsed reply it shows the
 * server's msg, and only when that dialog's OK is tapped does it hand the returned balance to
 * Physics.writeStringPreference and open ViewTicketActivity.
 */
package pelsalia.onlinematka.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pelsalia.onlinematka.Activity.TicketDetailsActivity;
import pelsalia.onlinematka.Activity.ViewTicketActivity;
import pelsalia.onlinematka.MatkaApp;
import pelsalia.onlinematka.R;
import pelsalia.onlinematka.model.TicketsModel;
import pelsalia.onlinematka.utils.Cofig;
import pelsalia.onlinematka.utils.CustomTextView;
import pelsalia.onlinematka.utils.Physics;
import pelsalia.onlinematka.utils.SharedPrefData;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketsAdapter extends BaseAdapter {
    /**
     * The caller's list is read directly. After a delete this adapter does not edit it; the flow
     * moves to ViewTicketActivity instead.
     */
    private ArrayList<TicketsModel> downloadsArrayList;
    private Activity activity;

    public TicketsAdapter(Activity activity, ArrayList<TicketsModel> downloadsArrayList) {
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
        public CustomTextView tvS, tvTicket, tvDate, tvName, tvAMT, tvView, tvDelete;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater
                    .inflate(R.layout.item_grid_recylerviewdownload, null);
            holder.tvS = convertView.findViewById(R.id.tvS);
            holder.tvTicket = convertView.findViewById(R.id.tvTicket);
            holder.tvDate = convertView.findViewById(R.id.tvDate);
            holder.tvName = convertView.findViewById(R.id.tvName);
            holder.tvView = convertView.findViewById(R.id.tvView);
            holder.tvAMT = convertView.findViewById(R.id.tvAMT);
            holder.tvDelete = convertView.findViewById(R.id.tvDelete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TicketsModel downloadsSubModal = downloadsArrayList.get(position);
        // The serial number is 1-based, so position 0 shows "1".
        holder.tvS.setText(String.valueOf(position + 1));
        holder.tvTicket.setText(downloadsSubModal.getTicket_number());
        // Date and time are shown on two lines, and name and type below are split the same way
        // with " -" after the name.
        holder.tvDate.setText(downloadsSubModal.getDate() + "\n" + downloadsSubModal.getTime());
        holder.tvName.setText(downloadsSubModal.getName() + " -\n" + downloadsSubModal.getType());
        holder.tvAMT.setText(downloadsSubModal.getTot_amount());
        // Both listeners are set again on every bind, so a recycled row acts on the ticket now at
        // its position, captured through the final downloadsSubModal.
        holder.tvView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TicketDetailsActivity.class);
                // TicketDetailsActivity receives the ticket number under the key "id", not
                // "ticket_id".
                intent.putExtra("id", downloadsSubModal.getTicket_number());
                activity.startActivity(intent);
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until OK is tapped; closing this dialog any other way leaves the
                // ticket untouched.
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setTitle("Are You Want to Delete this ticket");
                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        final ProgressDialog pd1;
                        pd1 = new ProgressDialog(activity);
                        // Not cancelable, so the user cannot dismiss it while the request is
                        // pending; only the response and error listeners close it.
                        pd1.setCancelable(false);
                        pd1.setMessage("Please Wait ...");
                        pd1.show();
                        RequestQueue queue1 = MatkaApp.app.queue();
                        StringRequest sr1 = new StringRequest(Request.Method.POST, Cofig.DELETE_TICKET, new com.android.volley.Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.e("Response", "POST Load Response: " + response.toString());
                                // Dismissed before parsing, so a JSON failure still clears the
                                // progress dialog.
                                pd1.dismiss();
                                try {
                                    JSONObject json = new JSONObject(response);
                                    Log.e("response", json.toString());
                                    // The value is discarded, but getString throws JSONException
                                    // when the key is absent, so a reply without "message" goes to
                                    // the catch and no result dialog is shown.
                                    json.getString("message");
                                    // Read before the dialog is built, so a missing balance also
                                    // ends in the catch; held final so the OK click below can use
                                    // it.
                                    final String balance = json.getString("balance");
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                                    alertDialogBuilder.setTitle("Delete Ticket Details");
                                    alertDialogBuilder.setMessage(json.getString("msg"));
                                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            // The balance is written only on this OK tap. A back
                                            // press cancels the result dialog, which skips both
                                            // the write and the navigation.
                                            Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, balance);
                                            Intent intent = new Intent(activity, ViewTicketActivity.class);
                                            activity.startActivity(intent);
                                        }
                                    });
                                    alertDialogBuilder.show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.e("jsonError", "" + e);
                                }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("Error", "Login Error: " + error.getMessage());
                                // Dismissed first so the screen unblocks on any failure; the
                                // checks below only log which kind of error occurred.
                                pd1.dismiss();
                                NetworkResponse networkResponse = error.networkResponse;
                                // networkResponse is null when no HTTP reply arrived, as with
                                // timeouts or no connection.
                                if (networkResponse != null) {
                                    Log.e("Volley", "Error. HTTP Status Code:" + networkResponse.statusCode);
                                }
                                // Order matters: in Volley NoConnectionError extends NetworkError,
                                // so testing NetworkError first would hide the more specific case.
                                if (error instanceof TimeoutError) {
                                    Log.e("Volley", "TimeoutError");
                                } else if (error instanceof NoConnectionError) {
                                    Log.e("Volley", "NoConnectionError");
                                } else if (error instanceof AuthFailureError) {
                                    Log.e("Volley", "AuthFailureError");
                                } else if (error instanceof ServerError) {
                                    Log.e("Volley", "ServerError");
                                } else if (error instanceof NetworkError) {
                                    Log.e("Volley", "NetworkError");
                                } else if (error instanceof ParseError) {
                                    Log.e("Volley", "ParseError");
                                }
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params1 = new HashMap<String, String>();
                                params1.put("user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
                                params1.put("ticket_id", downloadsSubModal.getTicket_number());
                                Log.e("params", "" + params1);
                                return params1;
                            }
                        };
                        // Volley's default timeout, so that the progress dialog goes even when the
                        // server never answers.
                        int socketTimeout1 = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
                        // The default retry count and backoff are kept, so a request that times
                        // out can be sent again with the same ticket_id.
                        RetryPolicy policy1 = new DefaultRetryPolicy(socketTimeout1, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                        sr1.setRetryPolicy(policy1);
                        // Adding to the queue returns at once; Volley delivers the listeners on
                        // the main thread, which is why they can touch dialogs and start
                        // activities.
                        queue1.add(sr1);
                    }
                });
                alertDialogBuilder.show();
            }
        });
        return convertView;
    }

}

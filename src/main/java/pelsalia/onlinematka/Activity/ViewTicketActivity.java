/*
 * Lists the user's tickets by posting the stored user id to TICKETS and building TicketsAdapter
 * from the answer. The optional "message" extra goes above the list. DeshBoardActivity opens this
 * screen without that extra, so setText gets null and the message area stays empty.
 */
package pelsalia.onlinematka.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import org.json.JSONException;
import org.json.JSONObject;

import pelsalia.onlinematka.R;
import pelsalia.onlinematka.adapter.TicketsAdapter;
import pelsalia.onlinematka.model.TicketsModel;
import pelsalia.onlinematka.utils.Cofig;
import pelsalia.onlinematka.utils.CustomTextView;
import pelsalia.onlinematka.utils.Physics;
import pelsalia.onlinematka.utils.Screen;
import pelsalia.onlinematka.utils.SharedPrefData;

/**
 * Shows the "message" extra, when given, above the user's tickets in TicketsAdapter.
 */
public class ViewTicketActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Screen.toolbar(this, "Tickets", true);
        ((CustomTextView) findViewById(R.id.tvMessage)).setText(getIntent().getStringExtra("message"));
        final ListView listView = (ListView) findViewById(R.id.listView);
        Screen.post(this, Cofig.TICKETS, new Screen.Reply() {
            @Override
            public void onReply(JSONObject json) throws JSONException {
                // If "value" is missing, Screen.list throws before the adapter is set and the list
                // stays empty.
                listView.setAdapter(new TicketsAdapter(ViewTicketActivity.this, Screen.list(json, TicketsModel::new)));
            }
        }, "user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
    }
}

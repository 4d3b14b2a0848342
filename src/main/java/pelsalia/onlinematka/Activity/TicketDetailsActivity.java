/*
 * Lists the lines of one ticket. It posts the stored user id and the "id" extra to TICKET_DETAILS,
 * then gives the answer's "value" array, as TicketDetailsModel objects, to TicketDetailsAdapter.
 */
package pelsalia.onlinematka.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import org.json.JSONException;
import org.json.JSONObject;

import pelsalia.onlinematka.R;
import pelsalia.onlinematka.adapter.TicketDetailsAdapter;
import pelsalia.onlinematka.model.TicketDetailsModel;
import pelsalia.onlinematka.utils.Cofig;
import pelsalia.onlinematka.utils.Physics;
import pelsalia.onlinematka.utils.Screen;
import pelsalia.onlinematka.utils.SharedPrefData;

/**
 * Lists the lines of the ticket whose number is the "id" extra in TicketDetailsAdapter.
 */
public class TicketDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        String id = getIntent().getStringExtra("id");
        // If the extra is missing the title becomes "Ticket null", because string concatenation
        // prints null that way.
        Screen.toolbar(this, "Ticket " + id, true);
        final ListView listView = (ListView) findViewById(R.id.listView);
        Screen.post(this, Cofig.TICKET_DETAILS, new Screen.Reply() {
            @Override
            public void onReply(JSONObject json) throws JSONException {
                // A new adapter is made from the reply instead of updating an old one, so the list
                // stays empty until the server answers, and stays empty if it never does.
                listView.setAdapter(new TicketDetailsAdapter(TicketDetailsActivity.this, Screen.list(json, TicketDetailsModel::new)));
            }
        }, "user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID), "id", id);
    }
}

/*
 * A shared list screen. The "list" extra chooses the endpoint to post to and, once the reply
 * arrives, the adapter and model that are built from the answer's "value" array. Any title other
 * than "Charts" or "Results" falls through to the notices endpoint and NotiAdapter.
 */
package pelsalia.onlinematka.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import org.json.JSONException;
import org.json.JSONObject;

import pelsalia.onlinematka.R;
import pelsalia.onlinematka.adapter.NameAdapter;
import pelsalia.onlinematka.adapter.NotiAdapter;
import pelsalia.onlinematka.adapter.ResultAdapter;
import pelsalia.onlinematka.model.NameModel;
import pelsalia.onlinematka.model.SubCatModel;
import pelsalia.onlinematka.model.TicketsModel;
import pelsalia.onlinematka.utils.Cofig;
import pelsalia.onlinematka.utils.Screen;

/**
 * Shows the list named by the "list" extra: "Charts" lists the markets in NameAdapter, "Results"
 * their results in ResultAdapter, and "Notifications" the notices in NotiAdapter.
 */
public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Declared final so the reply can read it. The same string picks the URL now and the
        // adapter later, so the two choices always agree.
        final String list = getIntent().getStringExtra("list");
        Screen.toolbar(this, list, true);
        final ListView listView = (ListView) findViewById(R.id.listView);
        // No form fields are posted, so these lists are the same for every user.
        String url = list.equals("Charts") ? Cofig.MARKETS : list.equals("Results") ? Cofig.RESULTS : Cofig.NOTICES;
        Screen.post(this, url, new Screen.Reply() {
            @Override
            public void onReply(JSONObject json) throws JSONException {
                if (list.equals("Charts")) {
                    // The adapter is set only when the answer arrives, so the list is empty until
                    // then and stays empty if the request fails.
                    listView.setAdapter(new NameAdapter(InfoActivity.this, Screen.list(json, NameModel::new)));
                } else if (list.equals("Results")) {
                    listView.setAdapter(new ResultAdapter(InfoActivity.this, Screen.list(json, SubCatModel::new)));
                } else {
                    listView.setAdapter(new NotiAdapter(InfoActivity.this, Screen.list(json, TicketsModel::new)));
                }
            }
        });
    }
}

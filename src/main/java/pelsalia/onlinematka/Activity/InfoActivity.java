package pelsalia.onlinematka.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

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
        final String list = getIntent().getStringExtra("list");
        Screen.toolbar(this, list, true);
        final ListView listView = (ListView) findViewById(R.id.listView);
        String url = list.equals("Charts") ? Cofig.MARKETS : list.equals("Results") ? Cofig.RESULTS : Cofig.NOTICES;
        Screen.post(this, url, new Screen.Reply() {
            @Override
            public void onReply(JSONObject json) throws JSONException {
                JSONArray value = json.getJSONArray("value");
                if (list.equals("Charts")) {
                    ArrayList<NameModel> names = new ArrayList<NameModel>();
                    for (int i = 0; i < value.length(); i++) {
                        names.add(new NameModel(value.getJSONObject(i)));
                    }
                    listView.setAdapter(new NameAdapter(InfoActivity.this, names));
                } else if (list.equals("Results")) {
                    ArrayList<SubCatModel> results = new ArrayList<SubCatModel>();
                    for (int i = 0; i < value.length(); i++) {
                        results.add(new SubCatModel(value.getJSONObject(i)));
                    }
                    listView.setAdapter(new ResultAdapter(InfoActivity.this, results));
                } else {
                    ArrayList<TicketsModel> notices = new ArrayList<TicketsModel>();
                    for (int i = 0; i < value.length(); i++) {
                        notices.add(new TicketsModel(value.getJSONObject(i)));
                    }
                    listView.setAdapter(new NotiAdapter(InfoActivity.this, notices));
                }
            }
        });
    }
}

/*
 * The chart screen for one market. It posts the "id" extra to CHART. The reply first stores the
 * "sat" and "sun" flags in static fields and shows or hides the weekend header columns, and only
 * then builds NameDetailAdapter from the weeks. Because the fields are set first, they hold this
 * chart's flags by the time the adapter is created.
 */
package pelsalia.onlinematka.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import org.json.JSONException;
import org.json.JSONObject;

import pelsalia.onlinematka.R;
import pelsalia.onlinematka.adapter.NameDetailAdapter;
import pelsalia.onlinematka.model.NameDetailModel;
import pelsalia.onlinematka.utils.Cofig;
import pelsalia.onlinematka.utils.Screen;

/**
 * The weekly chart of the market in the "id" and "name" extras. The server's "sat" and "sun" flags
 * show or hide the weekend header columns and set satPanel and sunPanel before NameDetailAdapter
 * binds the weeks.
 */
public class NameDetailActivity extends AppCompatActivity {
    /**
     * These are static, so every new instance overwrites them and they always hold the views of
     * the chart created last.
     */
    public static View layoutSat, layoutSun;
    /**
     * They start as "" so that any read before a reply treats neither flag as "on".
     */
    public static String satPanel = "", sunPanel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_detail);
        Screen.toolbar(this, getIntent().getStringExtra("name"), true);
        layoutSat = findViewById(R.id.layoutSat);
        layoutSun = findViewById(R.id.layoutSun);
        final ListView listView = (ListView) findViewById(R.id.listView);
        Screen.post(this, Cofig.CHART, new Screen.Reply() {
            @Override
            public void onReply(JSONObject json) throws JSONException {
                satPanel = json.getString("sat");
                sunPanel = json.getString("sun");
                // Only "on", in any case, shows a column. Any other value, such as "off", hides it
                // with GONE so it takes no space.
                layoutSat.setVisibility(satPanel.equalsIgnoreCase("on") ? View.VISIBLE : View.GONE);
                layoutSun.setVisibility(sunPanel.equalsIgnoreCase("on") ? View.VISIBLE : View.GONE);
                listView.setAdapter(new NameDetailAdapter(NameDetailActivity.this, Screen.list(json, NameDetailModel::new)));
            }
        }, "id", getIntent().getStringExtra("id"));
    }
}

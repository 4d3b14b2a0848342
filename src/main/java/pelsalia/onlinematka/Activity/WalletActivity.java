/*
 * Gets the balance and its history with a single post of the stored user id to WALLET. The reply
 * puts "Points : " and the balance in tvMessage and builds BalanceAdapter from the "value" array.
 */
package pelsalia.onlinematka.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import org.json.JSONException;
import org.json.JSONObject;

import pelsalia.onlinematka.R;
import pelsalia.onlinematka.adapter.BalanceAdapter;
import pelsalia.onlinematka.model.TicketsModel;
import pelsalia.onlinematka.utils.Cofig;
import pelsalia.onlinematka.utils.CustomTextView;
import pelsalia.onlinematka.utils.Physics;
import pelsalia.onlinematka.utils.Screen;
import pelsalia.onlinematka.utils.SharedPrefData;

/**
 * Shows the user's points and their history in BalanceAdapter.
 */
public class WalletActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Screen.toolbar(this, "Balance", true);
        final CustomTextView tvMessage = (CustomTextView) findViewById(R.id.tvMessage);
        final ListView listView = (ListView) findViewById(R.id.listView);
        Screen.post(this, Cofig.WALLET, new Screen.Reply() {
            @Override
            public void onReply(JSONObject json) throws JSONException {
                // The balance is only shown here and never written back to PREF_LOGINBAL. If
                // "balance" is missing, getString throws before the adapter is set, so neither the
                // points nor the list appears.
                tvMessage.setText("Points : " + json.getString("balance"));
                listView.setAdapter(new BalanceAdapter(WalletActivity.this, Screen.list(json, TicketsModel::new)));
            }
        }, "user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
    }
}

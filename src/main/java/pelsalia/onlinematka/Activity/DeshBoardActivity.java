/*
 * The home screen after login. It puts the stored site name in the toolbar, fills a ListView with
 * markets from the server, and wires a four-button bottom bar and an options menu to the other
 * screens. markets backs the adapter: the post's reply appends to it and then notifies the
 * adapter, so the list shows empty until the answer arrives.
 */
package pelsalia.onlinematka.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import pelsalia.onlinematka.R;
import pelsalia.onlinematka.adapter.SubCatAdapter;
import pelsalia.onlinematka.model.SubCatModel;
import pelsalia.onlinematka.utils.Cofig;
import pelsalia.onlinematka.utils.Physics;
import pelsalia.onlinematka.utils.Screen;
import pelsalia.onlinematka.utils.SharedPrefData;

/**
 * Lists the markets in SubCatAdapter, with the same bottom bar as the game screen. The options menu
 * opens the tickets, charts, results and notifications.
 */
public class DeshBoardActivity extends AppCompatActivity {
    /**
     * Shared with SubCatAdapter by reference; the reply adds to it on the main thread, after which
     * the adapter is told to redraw.
     */
    ArrayList<SubCatModel> markets = new ArrayList<SubCatModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deshboard);
        // false means no up arrow, because LoginActivity finishes itself and leaves this screen at
        // the root.
        Screen.toolbar(this, Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_NAME), false);
        final SubCatAdapter adapter = new SubCatAdapter(this, markets);
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
        // bar and screens are parallel arrays: the button at index i opens the screen at index i,
        // so lllBalance at index 2 opens WalletActivity. Both arrays must keep the same length and
        // order.
        int[] bar = {R.id.lllHome, R.id.lllProfile, R.id.lllBalance, R.id.lllChange};
        Class<?>[] screens = {DeshBoardActivity.class, ProfileActivity.class, WalletActivity.class, ChangePasswordActivity.class};
        for (int i = 0; i < bar.length; i++) {
            // Copied into a final local so that each anonymous listener captures its own class
            // instead of the changing loop index.
            final Class<?> screen = screens[i];
            findViewById(bar[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Home button starts a new DeshBoardActivity on top of this one, and that
                    // new screen posts for the markets again.
                    startActivity(new Intent(getApplicationContext(), screen));
                }
            });
        }
        Screen.post(this, Cofig.MARKETS, new Screen.Reply() {
            @Override
            public void onReply(JSONObject json) throws JSONException {
                // addAll appends rather than replaces. If Screen.list throws because "value" is
                // missing, nothing is added and the list stays empty.
                markets.addAll(Screen.list(json, SubCatModel::new));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The items have no ids, so onOptionsItemSelected tells them apart by title; these strings
        // must match the checks there and the ones in InfoActivity.
        menu.add("Tickets");
        menu.add("Charts");
        menu.add("Results");
        menu.add("Notifications");
        return true;
    }

    /** Tickets opens ViewTicketActivity; the other items open InfoActivity for their list. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String title = item.getTitle().toString();
        if (title.equals("Tickets")) {
            startActivity(new Intent(this, ViewTicketActivity.class));
        } else {
            // The title itself becomes the "list" extra, so choosing "Results" makes InfoActivity
            // post to RESULTS.
            startActivity(new Intent(this, InfoActivity.class).putExtra("list", title));
        }
        return true;
    }
}

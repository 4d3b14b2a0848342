/*
 * Shows the name, mobile and points from preferences in the shared list layout's tvMessage,
 * without any server call. The points are the balance written at login; WalletActivity fetches the
 * balance again but never writes it back, so the two can differ.
 */
package pelsalia.onlinematka.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import pelsalia.onlinematka.R;
import pelsalia.onlinematka.utils.CustomTextView;
import pelsalia.onlinematka.utils.Physics;
import pelsalia.onlinematka.utils.Screen;
import pelsalia.onlinematka.utils.SharedPrefData;

/**
 * Shows the logged-in user's name, mobile and points as the login and the last ticket stored them.
 */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Keys that were never written read as "", so before a login each line shows only its
        // label.
        Screen.toolbar(this, "Profile", true);
        ((CustomTextView) findViewById(R.id.tvMessage)).setText("Name : " + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINNAME)
                + "\nMobile : " + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINMOBILE)
                + "\nPoints : " + Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL));
    }
}

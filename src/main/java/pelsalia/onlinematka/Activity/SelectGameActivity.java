/*
 * Shows the market name stored under PREF_GAME, which reads as "" and leaves tvName empty when
 * unset, and opens HalfSangamActivity from its one button.
 */
package pelsalia.onlinematka.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import pelsalia.onlinematka.R;
import pelsalia.onlinematka.utils.CustomTextView;
import pelsalia.onlinematka.utils.Physics;
import pelsalia.onlinematka.utils.Screen;
import pelsalia.onlinematka.utils.SharedPrefData;

/**
 * Shows the market stored in PREF_GAME and opens its game screen.
 */
public class SelectGameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_game);
        Screen.toolbar(this, "Select Game", true);
        ((CustomTextView) findViewById(R.id.tvName)).setText(Physics.ReadStringPreferences(SharedPrefData.PREF_GAME));
        // Each click starts a new HalfSangamActivity with this screen underneath, so Back returns
        // here.
        findViewById(R.id.btnHalf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectGameActivity.this, HalfSangamActivity.class));
            }
        });
    }
}

/*
 * The entry screen. The button checks the mobile and the password and posts them to LOGIN. On a
 * "message" of "sucess", compared ignoring case, it writes the user id, name, mobile, balance and
 * the site's name and mobile to preferences, then opens the dashboard and finishes itself. Any
 * other message shows the server's "msg" as a toast and leaves the form as it is. The other
 * screens read these preferences, so they rely on this login having run.
 */
package pelsalia.onlinematka.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import pelsalia.onlinematka.R;
import pelsalia.onlinematka.utils.Cofig;
import pelsalia.onlinematka.utils.CustomEditTextView;
import pelsalia.onlinematka.utils.Physics;
import pelsalia.onlinematka.utils.Screen;
import pelsalia.onlinematka.utils.SharedPrefData;

/**
 * The launcher. A right mobile and password store the user and the site's name and mobile, then
 * open DeshBoardActivity.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        final CustomEditTextView etMobile = (CustomEditTextView) findViewById(R.id.etMobile);
        final CustomEditTextView etPassword = (CustomEditTextView) findViewById(R.id.etPassword);
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etMobile.setError(null);
                etPassword.setError(null);
                // The mobile is trimmed but the password is not. The trimmed mobile is both posted
                // and stored, so later screens show it without surrounding spaces.
                final String mobile = etMobile.getText().toString().trim();
                String password = etPassword.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    etMobile.setError("Please Type Mobile");
                    etMobile.requestFocus();
                } else if (TextUtils.isEmpty(password)) {
                    etPassword.setError("Please Type Password");
                    etPassword.requestFocus();
                } else {
                    Screen.post(LoginActivity.this, Cofig.LOGIN, new Screen.Reply() {
                        @Override
                        public void onReply(JSONObject json) throws JSONException {
                            // Any other value counts as a failure. A missing "message" key throws
                            // JSONException, which Screen.post only logs, so the user sees
                            // nothing.
                            if (!json.getString("message").equalsIgnoreCase("sucess")) {
                                Toast.makeText(getApplicationContext(), json.getString("msg"), Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Each getString throws on a missing key. A throw part way through
                            // leaves the earlier keys written and the login screen still open.
                            Physics.writeStringPreference(SharedPrefData.PREF_LOGINID, json.getString("user_id"));
                            Physics.writeStringPreference(SharedPrefData.PREF_LOGINNAME, json.getString("name"));
                            // The mobile is taken from the field, not from the answer.
                            Physics.writeStringPreference(SharedPrefData.PREF_LOGINMOBILE, mobile);
                            Physics.writeStringPreference(SharedPrefData.PREF_LOGINBAL, json.getString("balance"));
                            Physics.writeStringPreference(SharedPrefData.PREF_SITE_NAME, json.getString("site_name"));
                            Physics.writeStringPreference(SharedPrefData.PREF_SITE_MOBILE, json.getString("site_mobile"));
                            startActivity(new Intent(LoginActivity.this, DeshBoardActivity.class));
                            // finish takes the login off the back stack, so Back from the
                            // dashboard leaves the app instead of coming back here.
                            finish();
                        }
                    }, "mobile", mobile, "password", password);
                }
            }
        });
    }
}

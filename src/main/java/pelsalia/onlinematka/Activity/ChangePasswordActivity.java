/*
 * Lets the logged-in user change their password. One click on the button clears the old errors,
 * checks the three fields in turn, and only when all of them pass does it post the stored user id
 * with the old and new passwords through Screen.post. The server's "msg" is shown as a long toast
 * whatever it says, and the screen stays open either way.
 */
package pelsalia.onlinematka.Activity;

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
 * Checks the old, new and confirm fields in that order, then asks the server to change the
 * password and shows its msg.
 */
public class ChangePasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        Screen.toolbar(this, "Change Password", true);
        final CustomEditTextView etOld = (CustomEditTextView) findViewById(R.id.etOld);
        final CustomEditTextView etNew = (CustomEditTextView) findViewById(R.id.etNew);
        final CustomEditTextView etConfirm = (CustomEditTextView) findViewById(R.id.etConfirm);
        findViewById(R.id.btnChange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all three errors first means only the first failing field shows a
                // message after this click, and a field fixed since the last click loses its old
                // error.
                etOld.setError(null);
                etNew.setError(null);
                etConfirm.setError(null);
                // The passwords are not trimmed, so spaces count as characters and a password of
                // only spaces passes the empty check.
                String oldPassword = etOld.getText().toString();
                String newPassword = etNew.getText().toString();
                if (TextUtils.isEmpty(oldPassword)) {
                    etOld.setError("Please Type Old Password");
                    etOld.requestFocus();
                } else if (TextUtils.isEmpty(newPassword)) {
                    etNew.setError("Please Type New Password");
                    etNew.requestFocus();
                } else if (!newPassword.equals(etConfirm.getText().toString())) {
                    etConfirm.setError("Passwords do not match");
                    etConfirm.requestFocus();
                } else {
                    // user_id is the value the login stored; if no login ran, Physics returns ""
                    // and that is what gets posted.
                    Screen.post(ChangePasswordActivity.this, Cofig.CHANGE_PASSWORD, new Screen.Reply() {
                        @Override
                        public void onReply(JSONObject json) throws JSONException {
                            // getString throws JSONException when "msg" is missing, and
                            // Screen.post only logs that, so no toast appears.
                            Toast.makeText(getApplicationContext(), json.getString("msg"), Toast.LENGTH_LONG).show();
                        }
                    }, "user_id", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID),
                            "old_password", oldPassword, "new_password", newPassword);
                }
            }
        });
    }
}

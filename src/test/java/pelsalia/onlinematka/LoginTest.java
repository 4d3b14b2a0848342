/*
 * Robolectric tests of the login screen. The package's launch intent opens it, and the right
 * credentials store the user and site preferences and start the dashboard. Empty fields or a wrong
 * password are refused, and nothing is stored.
 */
package pelsalia.onlinematka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pelsalia.onlinematka.Activity.DeshBoardActivity;
import pelsalia.onlinematka.Activity.LoginActivity;
import pelsalia.onlinematka.utils.Physics;
import pelsalia.onlinematka.utils.SharedPrefData;

public class LoginTest extends AppTest {

    /** The README's start: opens the launcher as Android would and prints what it shows. */
    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("pelsalia.onlinematka");
        // Using the package manager's launch intent gives the screen the same intent that Android
        // would give it when the app is launched.
        LoginActivity login = open(LoginActivity.class, launch);
        StringBuilder screen = new StringBuilder();
        print(login.getWindow().getDecorView(), screen);
        System.out.println("Launcher screen:\n" + screen);
        // The expected text lists the two fields by their hints and the button by its text, each
        // followed by a space, in layout order.
        assertEquals("[Mobile] [Password] LOGIN ", screen.toString());
    }

    static void print(View view, StringBuilder screen) {
        // EditText is checked first because an EditText is also a TextView, so the order of the
        // branches decides which form is printed. Views that are neither text views nor groups add
        // nothing.
        if (view instanceof EditText) {
            screen.append("[").append(((EditText) view).getHint()).append("] ");
        } else if (view instanceof TextView) {
            screen.append(((TextView) view).getText()).append(" ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }

    @Test
    public void rightLoginStoresTheUserAndOpensTheDashboard() throws Exception {
        Intent next = started(login("1234"));
        assertEquals(DeshBoardActivity.class.getName(), next.getComponent().getClassName());
        // A successful login stores the user's id, name and 1000-point balance and the site's name
        // and mobile, which the later screens read.
        assertEquals("1", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
        assertEquals("Ravi Kumar", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINNAME));
        assertEquals("1000", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL));
        assertEquals("Online Matka", Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_NAME));
        assertEquals("919000012345", Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.btnLogin);
        assertEquals("Please Type Mobile", error(login, R.id.etMobile));
        type(login, R.id.etMobile, "9876543210");
        click(login, R.id.btnLogin);
        assertNull(error(login, R.id.etMobile));
        assertEquals("Please Type Password", error(login, R.id.etPassword));

        final LoginActivity wrong = login("4321");
        // The refusal comes from the server, so it shows as a toast only after the request
        // returns.
        waitFor(() -> "Wrong mobile or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(wrong).getNextStartedActivity());
        // No login id is stored after a refused login.
        assertEquals("", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID));
    }
}

/*
 * Base class and shared helpers for the app's Robolectric tests. A MatkaServer is started on its
 * fixed port before every test, and the helpers drive the real activities against it. login fills
 * and taps the login screen, dashboard follows the intent it starts, and halfSangam, submit and
 * book chain through the dashboard, game selection and Half Sangam screens to the ticket list.
 * Server answers arrive asynchronously, so every step that depends on one polls with waitFor;
 * started and row are built on it.
 */
package pelsalia.onlinematka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.Socket;
import java.util.concurrent.Callable;

import pelsalia.onlinematka.Activity.DeshBoardActivity;
import pelsalia.onlinematka.Activity.HalfSangamActivity;
import pelsalia.onlinematka.Activity.LoginActivity;
import pelsalia.onlinematka.Activity.SelectGameActivity;
import pelsalia.onlinematka.Activity.ViewTicketActivity;
import stubs.MatkaServer;

/** Runs the app under Robolectric against a freshly seeded stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() throws Exception {
        // Runs before every test, so each test starts from the same server data, such as the
        // 1000-point balance and the first ticket number 1001 that the tests expect.
        MatkaServer.start(MatkaServer.PORT);
    }

    /** Runs the main looper until check holds, for up to ten seconds. */
    public static void waitFor(Callable<Boolean> check) throws Exception {
        // 500 rounds with a 20 ms sleep give the ten-second limit. The main looper is idled before
        // each check so that posted callbacks, such as a finished request updating a view, get to
        // run.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (check.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // Reaching this line fails the test instead of returning, so a caller can treat a normal
        // return as the condition holding.
        fail("timed out");
    }

    /**
     * Sends the stand-in a request whose body never comes. That holds its one handler, so that it
     * takes connections and answers none until the socket closes.
     */
    public static Socket stall() throws Exception {
        Socket socket = new Socket("localhost", MatkaServer.PORT);
        // The header promises 9 body bytes but none are written, so the server keeps waiting on
        // this request until the returned socket is closed. Callers close it with
        // try-with-resources.
        socket.getOutputStream().write("POST /games HTTP/1.1\r\nContent-Length: 9\r\n\r\n".getBytes());
        return socket;
    }

    /** Waits for the next activity that a started and returns its intent. */
    public static Intent started(final Activity a) throws Exception {
        // peekNextStartedActivity only looks, so the wait does not use up the intent.
        // getNextStartedActivity then removes it, so a second call waits for the next start.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup drives the activity through its create, start and resume steps, so its views and
        // listeners exist before a test touches them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /** Opens the screen an intent names. */
    public static Activity open(Intent intent) throws Exception {
        // The class is loaded by the name in the intent's component, so the intent must name an
        // explicit activity. The same intent is passed on so that its extras reach the screen.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The error an input field shows, or null. */
    public static String error(Activity a, int id) {
        CharSequence error = ((TextView) a.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits until the list shows rows and returns row i as the list builds it. */
    public static View row(Activity a, int i) throws Exception {
        final ListView list = (ListView) a.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // getView with no recycled view builds a fresh row whose clicks run the adapter's own
        // listeners. The wait only guarantees one row, so an index above 0 relies on the list
        // already holding that many.
        return list.getAdapter().getView(i, null, list);
    }

    public static LoginActivity login(String password) {
        LoginActivity login = open(LoginActivity.class);
        // The mobile number is fixed, so only the password decides whether the server accepts the
        // login.
        type(login, R.id.etMobile, "9876543210");
        type(login, R.id.etPassword, password);
        click(login, R.id.btnLogin);
        // Returns without waiting, so callers wait on started or on a toast for the server's
        // answer.
        return login;
    }

    public static DeshBoardActivity dashboard() throws Exception {
        Intent intent = started(login("1234"));
        assertEquals(DeshBoardActivity.class.getName(), intent.getComponent().getClassName());
        return open(DeshBoardActivity.class, intent);
    }

    /** Picks the dashboard's options menu item with the given title and opens what it starts. */
    public static Activity menu(String title) throws Exception {
        DeshBoardActivity dashboard = dashboard();
        final Toolbar toolbar = (Toolbar) dashboard.findViewById(R.id.toolbar);
        // The wait covers a toolbar menu that is still empty when setup returns.
        waitFor(() -> toolbar.getMenu().size() > 0);
        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            MenuItem item = toolbar.getMenu().getItem(i);
            if (item.getTitle().toString().equals(title)) {
                // Every item whose title matches is selected. If none matches, nothing starts and
                // the started call below times out.
                dashboard.onOptionsItemSelected(item);
            }
        }
        return open(started(dashboard));
    }

    /** The first market's result as its dashboard row shows it. */
    public static String result;

    /** Logs in, taps the first market's play image and its HALF SANGAM button. */
    public static HalfSangamActivity halfSangam() throws Exception {
        DeshBoardActivity dashboard = dashboard();
        View first = row(dashboard, 0);
        result = text(first, R.id.st_game_result);
        // Tapping the play image, not the row, is what starts the game selection screen.
        first.findViewById(R.id.ivStart).performClick();
        SelectGameActivity select = (SelectGameActivity) open(started(dashboard));
        click(select, R.id.btnHalf);
        final HalfSangamActivity game = (HalfSangamActivity) open(started(select));
        // The spinner starts with only its prompt, so a count above one means the server's game
        // list has arrived.
        waitFor(() -> ((Spinner) game.findViewById(R.id.spinner1)).getCount() > 1);
        return game;
    }

    /** Types one entry into the Half Sangam screen and taps ADD. */
    public static void add(HalfSangamActivity game, String open, String close, String points) {
        type(game, R.id.myOPEN, open);
        type(game, R.id.myClose, close);
        type(game, R.id.myPoints, points);
        click(game, R.id.loginAdd);
    }

    /** Submits entries, given as OPEN, CLOSE, POINTS..., for the first market and opens the ticket list. */
    public static ViewTicketActivity book(String... entries) throws Exception {
        return submit(halfSangam(), entries);
    }

    public static ViewTicketActivity submit(HalfSangamActivity game, String... entries) throws Exception {
        // Entries are taken three at a time, so a length that is not a multiple of three throws
        // ArrayIndexOutOfBoundsException on the last group.
        for (int i = 0; i < entries.length; i += 3) {
            add(game, entries[i], entries[i + 1], entries[i + 2]);
        }
        ((Spinner) game.findViewById(R.id.spinner1)).setSelection(1);
        // A check that holds at once idles the main looper a single time, which lets any posted
        // selection callback run before the submit click.
        waitFor(() -> true);
        click(game, R.id.loginButton);
        return (ViewTicketActivity) open(started(game));
    }

    /** Taps a ticket row's Delete and OK, and returns the dialog with the server's answer. */
    public static AlertDialog delete(View row) throws Exception {
        row.findViewById(R.id.tvDelete).performClick();
        final AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The answer must be a dialog other than the confirmation and must carry the answer's
        // title, so any other dialog shown in between is skipped.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm
                && "Delete Ticket Details".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}

/*
 * Robolectric tests of the path from the dashboard to a booked Half Sangam ticket. They cover the
 * market list, game selection by the stored PREF_GAME, the game spinner, the entry checks,
 * submission, the contact links, the bottom bar and the uncaught-exception handler. Most tests
 * start from AppTest's halfSangam, which logs in and opens the first market, KALYAN. stall holds
 * the server so the tests can check that waits give up and release the screen.
 */
package pelsalia.onlinematka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.Socket;
import java.time.LocalDate;
import java.util.Locale;

import pelsalia.onlinematka.Activity.ChangePasswordActivity;
import pelsalia.onlinematka.Activity.DeshBoardActivity;
import pelsalia.onlinematka.Activity.HalfSangamActivity;
import pelsalia.onlinematka.Activity.ProfileActivity;
import pelsalia.onlinematka.Activity.SelectGameActivity;
import pelsalia.onlinematka.Activity.ViewTicketActivity;
import pelsalia.onlinematka.Activity.WalletActivity;
import pelsalia.onlinematka.utils.Physics;
import pelsalia.onlinematka.utils.SharedPrefData;

public class GameTest extends AppTest {

    @Test
    public void dashboardListsTheMarketsAndAPlayImageOpensTheGameSelection() throws Exception {
        DeshBoardActivity dashboard = dashboard();
        View row = row(dashboard, 0);
        assertEquals("KALYAN", text(row, R.id.tvName));
        assertEquals("OPEN BIDS-03:45 PM | CLOSED BIDS-05:45 PM", text(row, R.id.st_game));
        assertTrue(text(row, R.id.st_game_result).matches("\\d{3}-\\d{2}-\\d{3}"));
        row(dashboard, 1).findViewById(R.id.ivStart).performClick();
        // Tapping a play image stores that row's market name under PREF_GAME before the selection
        // screen starts, and the selection screen reads the name back.
        assertEquals("MILAN DAY", Physics.ReadStringPreferences(SharedPrefData.PREF_GAME));
        assertEquals(SelectGameActivity.class.getName(), started(dashboard).getComponent().getClassName());
        click(dashboard, R.id.lllBalance);
        assertEquals(WalletActivity.class.getName(), started(dashboard).getComponent().getClassName());
    }

    @Test
    public void selectGameOpensHalfSangamForTheStoredMarket() throws Exception {
        // Writing the preference directly lets the selection screen be tested without going
        // through the dashboard.
        Physics.writeStringPreference(SharedPrefData.PREF_GAME, "KALYAN");
        SelectGameActivity select = open(SelectGameActivity.class);
        assertEquals("KALYAN", text(select.getWindow().getDecorView(), R.id.tvName));
        click(select, R.id.btnHalf);
        assertEquals(HalfSangamActivity.class.getName(), started(select).getComponent().getClassName());
    }

    @Test
    public void spinnerHoldsTheMarketsOpenGamesAndPullToRefreshReloads() throws Exception {
        HalfSangamActivity game = halfSangam();
        final Spinner spinner = (Spinner) game.findViewById(R.id.spinner1);
        // Two items: the Select Game prompt and the market's one open game.
        assertEquals(2, spinner.getCount());
        assertEquals("Select Game", spinner.getItemAtPosition(0));
        assertEquals("KALYAN [Open]", spinner.getItemAtPosition(1));

        SwipeRefreshLayout pull = (SwipeRefreshLayout) game.findViewById(R.id.pullToRefresh);
        // The refresh listener is read from SwipeRefreshLayout's private mListener field, so the
        // test can fire a refresh the way a pull gesture would. The test depends on that field
        // name in the support library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        final SpinnerAdapter before = spinner.getAdapter();
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // The reload installs a new adapter, so a different adapter instance shows that the reload
        // finished. The refresh indicator must be off by then.
        waitFor(() -> spinner.getAdapter() != before);
        assertFalse(pull.isRefreshing());
        assertEquals(2, spinner.getCount());

        // The reload gives up on a server that never answers and lets the screen go.
        try (Socket stall = stall()) {
            pull.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
            // While the server is stalled, this passes only if the app's request gives up within
            // waitFor's ten seconds and then stops the indicator and closes pDialog.
            waitFor(() -> !pull.isRefreshing() && !HalfSangamActivity.pDialog.isShowing());
        }
    }

    @Test
    public void addChecksOpenCloseAndPointsInOrder() throws Exception {
        HalfSangamActivity game = halfSangam();
        click(game, R.id.loginAdd);
        // Each click reports only the first empty field, in OPEN, CLOSE, POINTS order, and clears
        // the error on fields already filled.
        assertEquals("Please Type OPEN PATTA", error(game, R.id.myOPEN));
        type(game, R.id.myOPEN, "5");
        click(game, R.id.loginAdd);
        assertNull(error(game, R.id.myOPEN));
        assertEquals("Please Type CLOSE PATTA", error(game, R.id.myClose));
        type(game, R.id.myClose, "123");
        click(game, R.id.loginAdd);
        assertEquals("Please Type POINTS", error(game, R.id.myPoints));
        // The submit button stays hidden until one complete entry has been added.
        assertEquals(View.GONE, game.findViewById(R.id.loginButton).getVisibility());
        type(game, R.id.myPoints, "50");
        click(game, R.id.loginAdd);
        // The first entry is written to dataFirst, and the inputs are emptied for the next entry.
        assertEquals("OPEN DIGIT : 5,CLOSE PANNA :123,POINTS :50", text(game.getWindow().getDecorView(), R.id.dataFirst));
        assertEquals(View.VISIBLE, game.findViewById(R.id.loginButton).getVisibility());
        assertEquals("", text(game.getWindow().getDecorView(), R.id.myOPEN));
    }

    @Test
    public void theTenthEntryHidesTheInputRow() throws Exception {
        HalfSangamActivity game = halfSangam();
        // Ten entries fill dataFirst through dataTen. The last one, i = 9, is 9, 129 and 10
        // points, and once it is added llAdd is hidden so no eleventh entry can be typed.
        for (int i = 0; i < 10; i++) {
            assertEquals(View.VISIBLE, game.findViewById(R.id.llAdd).getVisibility());
            add(game, "" + i, "12" + i, "10");
        }
        assertEquals(View.GONE, game.findViewById(R.id.llAdd).getVisibility());
        assertEquals("OPEN DIGIT : 9,CLOSE PANNA :129,POINTS :10", text(game.getWindow().getDecorView(), R.id.dataTen));
    }

    @Test
    public void submitNeedsAGameThenBooksTheTicket() throws Exception {
        HalfSangamActivity game = halfSangam();
        add(game, "5", "123", "50");
        add(game, "6", "124", "30");
        click(game, R.id.loginButton);
        assertEquals("Please Select Any Game", ShadowToast.getTextOfLatestToast());
        // The refused submit starts no activity.
        assertNull(shadowOf(game).getNextStartedActivity());

        // Submitting with no further entries sends the two added above, so 50 + 30 = 80 points are
        // booked. That leaves 1000 − 80 = 920, both in PREF_LOGINBAL and in the welcome text.
        ViewTicketActivity tickets = submit(game);
        assertEquals("Ticket 1001 booked for 80 points", tickets.getIntent().getStringExtra("message"));
        assertEquals("920", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL));
        assertEquals("Welcome 'Ravi Kumar'\nPoints : 920", text(game.getWindow().getDecorView(), R.id.userName));

        try (Socket stall = stall()) {
            click(game, R.id.loginButton);
            // While the server is stalled, the submit must still close pDialog and must not start
            // the ticket list.
            waitFor(() -> !HalfSangamActivity.pDialog.isShowing());
        }
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void aGameIsPickedWhereTheLocaleWritesTimesOtherwise() throws Exception {
        HalfSangamActivity game = halfSangam();
        Locale locale = Locale.getDefault();
        // Under an Arabic default locale, default number and time formatting can use other digits.
        // The booking must still go through, and the ticket date must still begin with today's ISO
        // date; the finally block restores the locale for the tests that follow.
        Locale.setDefault(new Locale("ar"));
        try {
            ViewTicketActivity tickets = submit(game, "5", "123", "50");
            assertEquals("Ticket 1001 booked for 50 points", tickets.getIntent().getStringExtra("message"));
            assertTrue(text(row(tickets, 0), R.id.tvDate).startsWith(LocalDate.now() + "\n"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void contactImagesOpenTheSiteMobile() throws Exception {
        HalfSangamActivity game = halfSangam();
        click(game, R.id.whatsappNew);
        // Both WhatsApp images and the call image use the site mobile stored at login. The call
        // uses ACTION_DIAL, which opens the dialer without placing the call.
        assertEquals("https://api.whatsapp.com/send?phone=919000012345", started(game).getDataString());
        click(game, R.id.whatsapp);
        assertEquals("https://api.whatsapp.com/send?phone=919000012345", started(game).getDataString());
        click(game, R.id.call);
        Intent call = started(game);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:919000012345", call.getDataString());
    }

    @Test
    public void bottomBarOpensItsScreensAndUpAndBackClose() throws Exception {
        HalfSangamActivity game = halfSangam();
        int[] bar = {R.id.lllHome, R.id.lllProfile, R.id.lllBalance, R.id.lllChange};
        Class<?>[] screens = {DeshBoardActivity.class, ProfileActivity.class, WalletActivity.class, ChangePasswordActivity.class};
        for (int i = 0; i < bar.length; i++) {
            click(game, bar[i]);
            // started uses up each intent, so each pass sees only the screen its own click
            // started.
            assertEquals(screens[i].getName(), started(game).getComponent().getClassName());
        }
        Toolbar toolbar = (Toolbar) game.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's up button is an ImageButton child, so clicking every ImageButton child
            // presses up.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(game.isFinishing());
        // A second screen is opened because the first is already finishing.
        HalfSangamActivity other = halfSangam();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void uncaughtExceptionsAreHandedOnToTheEarlierHandler() throws Exception {
        final Throwable[] handed = new Throwable[1];
        Thread.UncaughtExceptionHandler earlier = (t, e) -> handed[0] = e;
        Thread.setDefaultUncaughtExceptionHandler(earlier);
        halfSangam();
        // Opening the Half Sangam screen installs a new default handler. The test then checks that
        // this handler hands the same throwable on to the handler set before it.
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertNotSame(earlier, installed);
        RuntimeException crash = new RuntimeException("crash");
        installed.uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, handed[0]);
    }
}

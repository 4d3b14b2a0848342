/*
 * Robolectric tests of the ticket list, the ticket details and ticket deletion after a booking
 * made through AppTest's book or submit. The server numbers the first ticket 1001 and starts the
 * balance at 1000, so the expected texts and balances follow from the points booked.
 */
package pelsalia.onlinematka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.Socket;
import java.time.LocalDate;

import pelsalia.onlinematka.Activity.HalfSangamActivity;
import pelsalia.onlinematka.Activity.TicketDetailsActivity;
import pelsalia.onlinematka.Activity.ViewTicketActivity;
import pelsalia.onlinematka.utils.Physics;
import pelsalia.onlinematka.utils.SharedPrefData;

public class TicketsTest extends AppTest {

    @Test
    public void ticketListShowsTheMessageAndTheUsersTickets() throws Exception {
        ViewTicketActivity tickets = book("5", "123", "50");
        // The list shows the message that the booking passed in its intent.
        assertEquals("Ticket 1001 booked for 50 points", text(tickets.getWindow().getDecorView(), R.id.tvMessage));
        View row = row(tickets, 0);
        assertEquals("1", text(row, R.id.tvS));
        assertEquals("1001", text(row, R.id.tvTicket));
        assertTrue(text(row, R.id.tvDate).startsWith(LocalDate.now() + "\n"));
        assertEquals("KALYAN -\nHalf Sangam", text(row, R.id.tvName));
        assertEquals("50", text(row, R.id.tvAMT));
    }

    @Test
    public void viewListsTheTicketsLinesAndWhatTheResultWins() throws Exception {
        HalfSangamActivity game = halfSangam();
        // result is "OPEN PANNA-JODI-CLOSE PANNA"; the jodi's first digit is the open digit.
        String[] parts = result.split("-");
        // The open digit is the jodi's first digit, so the first entry matches the result and the
        // second, using that digit plus one mod 10, never does. For example, 123-45-678 gives
        // 4*678 as a winning entry and 5*678 as a losing one.
        String open = "" + parts[1].charAt(0);
        String losing = "" + (Integer.parseInt(open) + 1) % 10;
        ViewTicketActivity tickets = submit(game, open, parts[2], "10", losing, parts[2], "20");
        row(tickets, 0).findViewById(R.id.tvView).performClick();
        Intent intent = started(tickets);
        assertEquals("1001", intent.getStringExtra("id"));
        TicketDetailsActivity details = (TicketDetailsActivity) open(intent);
        View won = row(details, 0);
        assertEquals(open + "*" + parts[2], text(won, R.id.tvNo));
        assertEquals("10", text(won, R.id.tvAmt));
        // The 10-point matching line shows 10000 as its bet and win values, and the other line
        // wins 0.
        assertEquals("10000", text(won, R.id.tvBat));
        assertEquals("10000", text(won, R.id.tvWin));
        View lost = row(details, 1);
        assertEquals(losing + "*" + parts[2], text(lost, R.id.tvNo));
        assertEquals("0", text(lost, R.id.tvWin));
    }

    @Test
    public void deleteReturnsThePointsAndAnUnknownTicketIsSaidSo() throws Exception {
        ViewTicketActivity tickets = book("5", "123", "50");
        // Booking 50 points takes the balance from 1000 to 950, and the delete returns it to 1000.
        assertEquals("950", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL));
        View row = row(tickets, 0);
        AlertDialog answer = delete(row);
        assertEquals("Ticket 1001 deleted, 50 points returned", shadowOf(answer).getMessage().toString());
        answer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // OK on the answer restarts the ticket list with no extras, so there is no booking
        // message, and the reopened list is empty.
        Intent reopened = started(tickets);
        assertEquals("1000", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL));
        assertNull(reopened.getExtras());
        final ListView list = (ListView) open(reopened).findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());

        // Deleting the same row again sends the same ticket id, which the server answers as not
        // found, and the balance does not change.
        answer = delete(row);
        assertEquals("Ticket 1001 not found", shadowOf(answer).getMessage().toString());
        answer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        started(tickets);
        assertEquals("1000", Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINBAL));

        // The wait gives up on a server that never answers and lets the list go.
        try (Socket stall = stall()) {
            row.findViewById(R.id.tvDelete).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling once lets the wait dialog shown after OK appear, so it becomes the latest
            // dialog. The test then passes only if the dialog closes once the stalled request
            // gives up.
            ShadowLooper.idleMainLooper();
            final Dialog wait = ShadowDialog.getLatestDialog();
            waitFor(() -> !wait.isShowing());
        }
    }
}

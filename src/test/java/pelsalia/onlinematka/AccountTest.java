/*
 * Robolectric tests of the wallet, profile and change-password screens, run against the server
 * that AppTest starts before each test. Each test first reaches a logged-in state through
 * AppTest's dashboard or book helpers, which set the login preferences. It then opens the screen
 * directly and compares the screen's texts, field errors or toasts.
 */
package pelsalia.onlinematka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import pelsalia.onlinematka.Activity.ChangePasswordActivity;
import pelsalia.onlinematka.Activity.DeshBoardActivity;
import pelsalia.onlinematka.Activity.LoginActivity;
import pelsalia.onlinematka.Activity.ProfileActivity;
import pelsalia.onlinematka.Activity.ViewTicketActivity;
import pelsalia.onlinematka.Activity.WalletActivity;

public class AccountTest extends AppTest {

    @Test
    public void walletShowsThePointsAndEachBookingAndRefund() throws Exception {
        ViewTicketActivity tickets = book("5", "123", "50");
        delete(row(tickets, 0));
        WalletActivity wallet = open(WalletActivity.class);
        // Booking 50 points and deleting the ticket brings the balance back to 1000. The wallet
        // lists the newest entry first, so row 0 is the refund and row 1 is the booking, both
        // under ticket 1001.
        View refund = row(wallet, 0);
        assertEquals("Points : 1000", text(wallet.getWindow().getDecorView(), R.id.tvMessage));
        assertEquals("1001", text(refund, R.id.tvS));
        assertEquals("Ticket 1001 deleted: +50 points", text(refund, R.id.tvName));
        assertEquals("Ticket 1001 booked: -50 points", text(row(wallet, 1), R.id.tvName));
    }

    @Test
    public void profileShowsTheLoggedInUser() throws Exception {
        dashboard();
        ProfileActivity profile = open(ProfileActivity.class);
        assertEquals("Name : Ravi Kumar\nMobile : 9876543210\nPoints : 1000", text(profile.getWindow().getDecorView(), R.id.tvMessage));
    }

    @Test
    public void changePasswordChecksItsFieldsAndTheOldPassword() throws Exception {
        dashboard();
        ChangePasswordActivity change = open(ChangePasswordActivity.class);
        click(change, R.id.btnChange);
        assertEquals("Please Type Old Password", error(change, R.id.etOld));
        type(change, R.id.etOld, "9999");
        click(change, R.id.btnChange);
        // Once the old password is typed, its error clears and the next empty field is flagged, so
        // the checks run one field at a time in order.
        assertNull(error(change, R.id.etOld));
        assertEquals("Please Type New Password", error(change, R.id.etNew));
        type(change, R.id.etNew, "5678");
        type(change, R.id.etConfirm, "5679");
        click(change, R.id.btnChange);
        assertEquals("Passwords do not match", error(change, R.id.etConfirm));
        type(change, R.id.etConfirm, "5678");
        click(change, R.id.btnChange);
        // With all three fields filled and matching, the server is asked, so a wrong old password
        // shows only as a toast after the request returns; that is why this waits instead of
        // asserting at once.
        waitFor(() -> "Old password is wrong".equals(ShadowToast.getTextOfLatestToast()));

        type(change, R.id.etOld, "1234");
        click(change, R.id.btnChange);
        waitFor(() -> "Password changed".equals(ShadowToast.getTextOfLatestToast()));
        // After the change, the old password must fail and the new one must reach the dashboard,
        // which shows that the server kept the new password.
        login("1234");
        waitFor(() -> "Wrong mobile or password".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivity login = login("5678");
        assertEquals(DeshBoardActivity.class.getName(), started(login).getComponent().getClassName());
    }
}

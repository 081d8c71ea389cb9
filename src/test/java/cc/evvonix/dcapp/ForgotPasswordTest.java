/*
 * Covers the forgot-password dialog opened from the login screen before each test. reset fills its
 * mobile and username boxes and clicks reset. The outcome is read from the dialog, the toasts and
 * the SMS the fake backend recorded for a number. A valid request closes the dialog and sends a
 * new password; a bad or foreign number keeps it open and sends nothing.
 */
package cc.evvonix.dcapp;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ForgotPasswordTest extends AppTestBase {

    /** pedia.user's mobile number in the seed. */
    private static final String MOBILE = "9876500001";

    /**
     * The dialog the forgot-password link opened, taken as the latest dialog shown.
     */
    private Dialog dialog;

    @Before
    public void setUp() throws Exception {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.forgotPassword));
        // The dialog must be captured right after the click, since getLatestDialog returns
        // whichever dialog was shown last.
        dialog = ShadowDialog.getLatestDialog();
    }

    @Test
    public void resetWithTheUsersMobileSendsTheSms() throws Exception {
        reset(MOBILE, PEDIA_USER);
        waitForToast("SMS sent successfully.");
        assertFalse(dialog.isShowing());
        assertTrue(backend.lastSms(MOBILE).startsWith("Your new password is "));
    }

    @Test
    public void shortMobileShowsItsErrorAndSendsNothing() throws Exception {
        // Eight digits are refused on the field itself, before any request, so no SMS is recorded.
        reset("98765432", PEDIA_USER);
        assertEquals("Please enter valid mobile number",
                ((EditText) dialog.findViewById(R.id.mobileNoPassword)).getError().toString());
        assertTrue(dialog.isShowing());
        assertNull(backend.lastSms("98765432"));
    }

    @Test
    public void anotherUsersMobileShowsTheServersReason() throws Exception {
        // na.user's mobile number.
        reset("9876500002", PEDIA_USER);
        // The number belongs to another user. The server refuses and its message is shown as a
        // toast while the dialog stays open.
        waitForToast("This mobile number is not registered for the user.");
        assertTrue(dialog.isShowing());
        assertNull(backend.lastSms("9876500002"));
    }

    /**
     * Both boxes are filled before the click, because validation and the request only run when
     * reset is clicked.
     */
    private void reset(String mobile, String username) {
        ((EditText) dialog.findViewById(R.id.mobileNoPassword)).setText(mobile);
        ((EditText) dialog.findViewById(R.id.passwordUsername)).setText(username);
        click(dialog.findViewById(R.id.btnReset));
    }
}

/*
 * Each test logs in, opens the Profile tab and taps Change Password, then fills the old, new and
 * repeated password fields through update. A successful change sends the user back to
 * LoginActivity, where the old password is refused and the new one logs in. Local validation shows
 * field errors or a mismatch toast. A wrong old password gets the server's message and leaves the
 * screen open.
 */
package cc.evvonix.dcapp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change password, opened from the Profile tab. */
public class ChangePasswordTest extends AppTestBase {

    @Test
    public void newPasswordReturnsToLoginAndOnlyItLogsIn() throws Exception {
        ChangePasswordActivity change = openChangePassword();
        update(change, PEDIA_PASSWORD, "Pedia@456", "Pedia@456");
        // A successful update starts LoginActivity and finishes the change screen.
        LoginActivity login = next(change, LoginActivity.class);
        assertTrue(change.isFinishing());

        // The user field is kept, so only the password is retyped for the second attempt.
        submitLogin(login, PEDIA_USER, PEDIA_PASSWORD);
        waitForToast("Invalid password.");
        type(login, R.id.password, "Pedia@456");
        click(login.findViewById(R.id.btnLogin));
        next(login, MainActivity.class);
    }

    /** Empty fields and a mismatch are caught on the device; a wrong old password gets the server's reason. */
    @Test
    public void validationMessagesAndWrongOldPassword() throws Exception {
        ChangePasswordActivity change = openChangePassword();
        // Each step leaves one field empty and expects the error on that field.
        update(change, "", "Pedia@456", "Pedia@456");
        assertEquals("Please enter old password", error(change, R.id.oPass));
        update(change, PEDIA_PASSWORD, "", "Pedia@456");
        assertEquals("Please enter new password", error(change, R.id.nPassword));
        update(change, PEDIA_PASSWORD, "Pedia@456", "");
        assertEquals("Please re-enter password", error(change, R.id.rePassword));
        update(change, PEDIA_PASSWORD, "Pedia@456", "Pedia@789");
        // A mismatch is reported by toast, not as a field error.
        assertEquals("New Password and Confirm Password Mismatch", ShadowToast.getTextOfLatestToast());

        // This input passes every local check, so only the server can refuse it; no screen is
        // started and the form stays open.
        update(change, "Wrong@123", "Pedia@456", "Pedia@456");
        waitForToast("The old password is wrong.");
        assertNull(shadowOf(change).getNextStartedActivity());
        assertFalse(change.isFinishing());
    }

    /** Logs in, opens the Profile tab and taps Change Password. */
    private static ChangePasswordActivity openChangePassword() throws Exception {
        final MainActivity main = login(PEDIA_USER, PEDIA_PASSWORD);
        tab(main, R.id.navigation_user);
        click(main.findViewById(R.id.btnChangePassword));
        return next(main, ChangePasswordActivity.class);
    }

    /**
     * Fills the three fields in order, where an empty string clears one, then taps update.
     */
    private static void update(ChangePasswordActivity change, String old, String password, String again) {
        type(change, R.id.oPass, old);
        type(change, R.id.nPassword, password);
        type(change, R.id.rePassword, again);
        click(change.findViewById(R.id.btnUpdate));
    }
}

package cc.evvonix.dcapp;

import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change password, opened from the Profile tab. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Before
    public void setUp() throws Exception {
        backend();
    }

    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    @Test
    public void newPasswordReturnsToLoginAndOnlyItLogsIn() throws Exception {
        ChangePasswordActivity change = openChangePassword();
        update(change, PEDIA_PASSWORD, "Pedia@456", "Pedia@456");
        LoginActivity login = next(change, LoginActivity.class);
        assertTrue(change.isFinishing());

        type(login, R.id.username, PEDIA_USER);
        type(login, R.id.password, PEDIA_PASSWORD);
        click(login.findViewById(R.id.btnLogin));
        waitForToast("Invalid password.");
        type(login, R.id.password, "Pedia@456");
        click(login.findViewById(R.id.btnLogin));
        next(login, MainActivity.class);
    }

    /** Empty fields and a mismatch are caught on the device; a wrong old password gets the server's reason. */
    @Test
    public void validationMessagesAndWrongOldPassword() throws Exception {
        ChangePasswordActivity change = openChangePassword();
        update(change, "", "Pedia@456", "Pedia@456");
        assertEquals("Please enter old password", error(change, R.id.oPass));
        update(change, PEDIA_PASSWORD, "", "Pedia@456");
        assertEquals("Please enter new password", error(change, R.id.nPassword));
        update(change, PEDIA_PASSWORD, "Pedia@456", "");
        assertEquals("Please re-enter password", error(change, R.id.rePassword));
        update(change, PEDIA_PASSWORD, "Pedia@456", "Pedia@789");
        assertEquals("New Password and Confirm Password Mismatch", ShadowToast.getTextOfLatestToast());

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

    private static void update(ChangePasswordActivity change, String old, String password, String again) {
        type(change, R.id.oPass, old);
        type(change, R.id.nPassword, password);
        type(change, R.id.rePassword, again);
        click(change.findViewById(R.id.btnUpdate));
    }

    private static String error(ChangePasswordActivity change, int id) {
        CharSequence error = ((EditText) change.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}

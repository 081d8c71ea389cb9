/*
 * Logs in while the backend expects a different app token, then checks for an "Old version" toast
 * and a non-cancelable dialog. The test clicks the dialog's positive button and checks that it
 * starts a VIEW intent for this app's store page.
 */
package cc.evvonix.dcapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The server no longer takes the app's apptoken: failedValue 99 (OLD_APP). */
public class OldAppTest extends AppTestBase {

    @Test
    public void oldAppGetsTheOldVersionDialogWhoseUpdateOpensTheStore() throws Exception {
        // Any token other than the one the app sends makes the server answer as it would for an
        // outdated app.
        backend.setAppToken("NEXT_APP_TOKEN");
        LoginActivity login = openLogin();
        submitLogin(login, PEDIA_USER, PEDIA_PASSWORD);
        waitForToast("Old version APP.");
        // The dialog appears only after the login response is handled, so the test polls for it
        // instead of reading it at once.
        waitUntil("the Old Version dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Old Version.", shadowOf(dialog).getTitle().toString());
        // Back or an outside tap cannot dismiss it, so updating is the only way out.
        assertFalse(shadowOf(dialog).isCancelable());

        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent store = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=cc.evvonix.dcapp", store.getDataString());
    }
}

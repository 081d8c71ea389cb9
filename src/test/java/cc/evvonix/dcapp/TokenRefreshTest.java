/*
 * Checks how Home's summary request copes with a token the server refuses. After the token
 * expires, the app must store the server's new token and load the summary. When the server forgets
 * every token, the refresh also fails: Home shows its loading error with Retry, and the stored
 * token stays unchanged. setUp logs in, waits for Home and records the token stored at login.
 */
package cc.evvonix.dcapp;

import android.view.View;

import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.Callable;

import cc.evvonix.dcapp.utils.CommonUtils;
import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Home's summary request sent with a token the server no longer takes (failedValue 11). */
public class TokenRefreshTest extends AppTestBase {

    private MainActivity main;
    private String loginToken;

    @Before
    public void setUp() throws Exception {
        main = login(PEDIA_USER, PEDIA_PASSWORD);
        waitForSummary(main);
        // The token is read from the app's shared preferences, so the tests compare what the app
        // stored rather than only what the backend holds.
        loginToken = CommonUtils.getTokenFromSharedPreferences(main);
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestSucceeds() throws Exception {
        backend.expireToken(PEDIA_USER);
        // Reopening Home makes it send the summary request again, this time with the expired
        // token.
        reopenHome(main);
        waitForSummary(main);
        String token = CommonUtils.getTokenFromSharedPreferences(main);
        assertNotEquals(loginToken, token);
        assertEquals(backend.token(PEDIA_USER), token);
    }

    @Test
    public void refreshTheServerRefusesShowsHomesErrorAndRetry() throws Exception {
        // The server forgets every token it issued, so the refresh itself gets a 401.
        backend.reset();
        reopenHome(main);
        waitUntil("Home's error", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.btnRetry).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(main.getString(R.string.loadingError), text(main, R.id.msg));
        // A failed refresh must leave the token stored at login untouched.
        assertEquals(loginToken, CommonUtils.getTokenFromSharedPreferences(main));
    }
}

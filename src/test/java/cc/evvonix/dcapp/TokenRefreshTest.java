package cc.evvonix.dcapp;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import cc.evvonix.dcapp.utils.CommonUtils;
import stub.backend.Backend;

import static cc.evvonix.dcapp.AppDriver.*;
import static cc.evvonix.dcapp.HomeDashboardTest.reopenHome;
import static cc.evvonix.dcapp.HomeDashboardTest.text;
import static cc.evvonix.dcapp.HomeDashboardTest.waitForSummary;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Home's summary request sent with a token the server no longer takes (failedValue 11). */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    private Backend backend;
    private MainActivity main;
    private String loginToken;

    @Before
    public void setUp() throws Exception {
        backend = backend();
        main = login(PEDIA_USER, PEDIA_PASSWORD);
        waitForSummary(main);
        loginToken = CommonUtils.getTokenFromSharedPreferences(main);
    }

    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestSucceeds() throws Exception {
        backend.expireToken(PEDIA_USER);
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
        assertEquals(loginToken, CommonUtils.getTokenFromSharedPreferences(main));
    }
}

/*
 * Relaunches the app after a login and checks the token kept in shared preferences. A refresh the
 * server accepts must replace the login token with the backend's current one. One the server
 * refuses leaves the login token in place.
 */
package cc.evvonix.dcapp;

import org.junit.Before;
import org.junit.Test;

import cc.evvonix.dcapp.utils.CommonUtils;

import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Launching the app again once logged in. */
public class LaunchTest extends AppTestBase {

    private String loginToken;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = login(PEDIA_USER, PEDIA_PASSWORD);
        // Token stored by the login, compared after each relaunch.
        loginToken = CommonUtils.getTokenFromSharedPreferences(main);
    }

    @Test
    public void launchWhenLoggedInGetsAFreshTokenAndOpensMain() throws Exception {
        relaunch();
        String token = CommonUtils.getTokenFromSharedPreferences(main);
        // The new token must differ from the login one and equal what the backend issued last.
        assertNotEquals(loginToken, token);
        assertEquals(backend.token(PEDIA_USER), token);
    }

    @Test
    public void launchWhoseRefreshTheServerRefusesStillOpensMain() throws Exception {
        // The server forgets every token it issued, so the refresh gets a 401.
        backend.reset();
        relaunch();
        // After the 401 the stored token is still the one from the login.
        assertEquals(loginToken, CommonUtils.getTokenFromSharedPreferences(main));
    }
}

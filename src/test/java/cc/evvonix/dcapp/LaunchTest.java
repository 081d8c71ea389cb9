package cc.evvonix.dcapp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cc.evvonix.dcapp.utils.CommonUtils;
import stub.backend.Backend;

import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Launching the app again once logged in. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private Backend backend;
    private String loginToken;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = backend();
        main = login(PEDIA_USER, PEDIA_PASSWORD);
        loginToken = CommonUtils.getTokenFromSharedPreferences(main);
    }

    @After
    public void tearDown() throws Exception {
        closeDatabase();
    }

    @Test
    public void launchWhenLoggedInGetsAFreshTokenAndOpensMain() throws Exception {
        next(start(FlashScreen.class, null), MainActivity.class);
        String token = CommonUtils.getTokenFromSharedPreferences(main);
        assertNotEquals(loginToken, token);
        assertEquals(backend.token(PEDIA_USER), token);
    }

    @Test
    public void launchWhoseRefreshTheServerRefusesStillOpensMain() throws Exception {
        // The server forgets every token it issued, so the refresh gets a 401.
        backend.reset();
        next(start(FlashScreen.class, null), MainActivity.class);
        assertEquals(loginToken, CommonUtils.getTokenFromSharedPreferences(main));
    }
}

/*
 * Logs in through the login screen and checks Home's greeting and the downloaded masters. It also
 * checks two refusals: a wrong password reported with the server's message, and empty fields
 * reported on the fields themselves. In both refusals no next activity starts.
 */
package cc.evvonix.dcapp;

import org.junit.Test;

import java.util.Arrays;

import cc.evvonix.dcapp.sql.MastersDao;

import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    @Test
    public void loginOpensHomeAndDownloadsMasters() throws Exception {
        MainActivity main = login(PEDIA_USER, PEDIA_PASSWORD);
        assertEquals("Hi Asha Kulkarni", text(main, R.id.welcomeTxt));
        MastersDao masters = downloadMasters(main);
        // The doctors of the user's HQ (Pune) only, and every row of the other lists.
        assertEquals(Arrays.asList("D101", "D102", "D103"), doctorIds(masters));
        // Brands, recommended brands, languages and doctor types are asserted as counts, since
        // every row of those lists is downloaded.
        assertEquals(7, masters.getAllBrands().size());
        assertEquals(3, masters.getAllBrandRecommended().size());
        assertEquals(4, masters.getAllLanguages().size());
        assertEquals(5, masters.getAllDoctorTypes().size());
    }

    @Test
    public void wrongPasswordShowsTheServersReason() throws Exception {
        LoginActivity login = openLogin();
        submitLogin(login, PEDIA_USER, "Wrong@123");
        waitForToast("Invalid password.");
        // A refused login starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldShowsItsError() throws Exception {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.btnLogin));
        // The username is checked first; the password error appears only once a username is typed.
        assertEquals("Username is Required", error(login, R.id.username));
        type(login, R.id.username, PEDIA_USER);
        click(login.findViewById(R.id.btnLogin));
        assertEquals("Password is required", error(login, R.id.password));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}

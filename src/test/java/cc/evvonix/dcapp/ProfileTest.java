/*
 * Logs in, opens the Profile tab and checks the partner's mobile number and e-mail. It then edits
 * the e-mail and address, saves them, and checks that the tab still shows the new values after
 * switching away and back rebuilds it. profile() polls until the loaded name appears, then returns
 * every text under the profile container.
 */
package cc.evvonix.dcapp;

import android.view.View;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;

import static cc.evvonix.dcapp.AppDriver.*;
import static org.junit.Assert.assertTrue;

/** The Profile tab: the partner's details, e-mail and address edited and kept. */
public class ProfileTest extends AppTestBase {

    @Test
    public void profileShowsThePartnerAndKeepsEditedEmailAndAddress() throws Exception {
        MainActivity main = login(PEDIA_USER, PEDIA_PASSWORD);
        tab(main, R.id.navigation_user);
        List<String> shown = profile(main, "Asha Kulkarni");
        assertTrue(shown.toString(), shown.contains("9876500001"));
        assertTrue(shown.toString(), shown.contains("asha.kulkarni@partner.example"));

        type(main, R.id.emailId, "asha.k@partner.example");
        type(main, R.id.address, "7 Model Colony, Pune");
        click(main.findViewById(R.id.btnUpdate));
        waitForToast("Profile updated successfully.");

        // Leaving the tab and returning rebuilds it, so the new values must come from what was
        // saved, not from the edited fields.
        tab(main, R.id.navigation_home);
        tab(main, R.id.navigation_user);
        shown = profile(main, "Asha Kulkarni");
        assertTrue(shown.toString(), shown.contains("9876500001"));
        assertTrue(shown.toString(), shown.contains("asha.k@partner.example"));
        assertTrue(shown.toString(), shown.contains("7 Model Colony, Pune"));
    }

    /** Waits until the profile tab shows the name and returns every text it shows. */
    private static List<String> profile(final MainActivity main, final String name) throws Exception {
        // A one-element array lets the anonymous Callable hand back the view it found.
        final View[] container = new View[1];
        waitUntil("the profile of " + name, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                container[0] = main.findViewById(R.id.profileContainer);
                // The container can be null before the tab's layout exists, and its texts lack the
                // name until the profile has loaded.
                return container[0] != null && texts(container[0]).contains(name);
            }
        });
        return texts(container[0]);
    }
}

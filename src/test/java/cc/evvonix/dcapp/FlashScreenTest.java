/*
 * Launches the splash activity with nothing stored and checks that the next activity it starts is
 * LoginActivity.
 */
package cc.evvonix.dcapp;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FlashScreenTest extends AppTestBase {

    @Test
    public void withNothingStoredOpensLogin() {
        FlashScreen flashScreen = Robolectric.buildActivity(FlashScreen.class).setup().get();
        // The started intent is only recorded, so the login screen itself is never created.
        Intent next = shadowOf(flashScreen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}

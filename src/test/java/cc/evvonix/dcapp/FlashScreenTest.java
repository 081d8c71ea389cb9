package cc.evvonix.dcapp;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlashScreenTest {

    @Test
    public void withNothingStoredOpensLogin() {
        FlashScreen flashScreen = Robolectric.buildActivity(FlashScreen.class).setup().get();
        Intent next = shadowOf(flashScreen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}

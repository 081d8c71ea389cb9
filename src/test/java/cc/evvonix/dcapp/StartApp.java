package cc.evvonix.dcapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import stub.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here (README): opens the launcher activity, FlashScreen, in Robolectric with
 * the stand-in backend running, follows the screens the app opens by itself, then prints the
 * texts the screen shows and writes its screenshot to target/screenshot.png. Not part of the
 * test run: started with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.ensureStarted();
        Activity shown = Robolectric.buildActivity(FlashScreen.class).setup().get();
        Intent next;
        // The app's own screens; a system screen (the permission prompt) ends the walk.
        while ((next = shadowOf(shown).getNextStartedActivity()) != null && next.getComponent() != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(type, next).setup().get();
            ShadowLooper.idleMainLooper();
        }
        View screen = shown.getWindow().getDecorView();
        System.err.println("== " + shown.getClass().getSimpleName() + " shows:");
        for (String text : AppDriver.texts(screen)) {
            System.err.println("   " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.err.println("== screenshot: " + file.getAbsolutePath());
    }
}

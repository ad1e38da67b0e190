/*
 * Runs the app from its launcher activity against the local server that the base class starts. It
 * follows the first activity the launcher opens, lets background work settle, and saves a drawing
 * of that screen's window as a PNG. The output path comes from the start.png system property and
 * defaults to a file under target. The printed line gives the server URL, the screen's class and
 * the file.
 */
package com.norralin.wowpower;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, {@code mvn -B test -Dtest=AppStart} (outside the normal test run): the app from
 * its launcher activity against the backend stand-in, to the screen it opens by itself, drawn to a PNG.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void startTheApp() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup takes the launcher through create, start and resume, so the app records its own
        // start of the next screen, which waitForStarted then picks up.
        Robolectric.buildActivity(activityClass(launch), launch).setup();
        Intent next = waitForStarted();
        Activity screen = start(activityClass(next), next);
        settle();

        View decor = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so setup and settle must have run
        // before this line.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start-screen.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Stand-in at " + server.url() + "; " + next.getComponent().getShortClassName() + " in " + png);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Loads the class named in the intent's component. The cast is unchecked, so any
        // non-activity class would only fail when it is built.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}

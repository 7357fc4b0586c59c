/*
 * Runs the app's launcher screen under Robolectric with native graphics, so drawing the window
 * into a Bitmap produces real pixels. The try-with-resources keeps the API server on
 * AppTestSupport.API_PORT and the robot object on UDPManager.MSG_PORT open for the whole launch
 * and closes both afterwards. printTexts then walks the resulting view tree.
 */
package com.ralsatia.preschoolrobt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsatia.preschoolrobt.application.MainApplication;
import com.ralsatia.preschoolrobt.standin.ApiServer;
import com.ralsatia.preschoolrobt.standin.RobotStandIn;
import com.ralsatia.preschoolrobt.ui.gallery.filesynchronize.server.UDPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;

/**
 * The start example (mvn -B test -Dtest=StartApp): does the host's part. It starts the stand-in API
 * server and robot, launches the launcher activity from the manifest's launcher intent, prints the
 * texts on screen and saves a PNG of the window under target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = MainApplication.getInstance();
        try (ApiServer server = new ApiServer(AppTestSupport.API_PORT, Collections.<String, Integer>emptyMap());
             RobotStandIn robot = new RobotStandIn("robot-1", new File("src/main/res/drawable-nodpi"), UDPManager.MSG_PORT)) {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // getComponent names the launcher only as a string, so Class.forName loads it; the
            // unchecked cast holds only if the manifest's launcher entry is an Activity.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            // setup() drives create, start, resume and visible, so the window is laid out and has
            // a size before it is drawn.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            View window = activity.getWindow().getDecorView();

            System.out.println("Started " + launcher.getName() + "; on screen:");
            printTexts(window);
            // The bitmap takes the decor view's laid-out size; a width or height of 0 would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            File png = new File("target/screenshots/main.png");
            // mkdirs creates target/screenshots on the first run; its result is not checked
            // because the folder may already exist.
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                // The quality argument is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }
    }

    /**
     * Prints every shown TextView (subclasses such as buttons included) that has non-empty text,
     * parent before children and in child index order; isShown also requires every ancestor to be
     * visible.
     */
    private static void printTexts(View view) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

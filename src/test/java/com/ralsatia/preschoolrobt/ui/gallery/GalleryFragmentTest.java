/*
 * Robolectric tests for the gallery screen and its picture listing. The first test opens the
 * gallery from MainActivity, which starts a sync from a RobotStandIn serving a temporary folder.
 * It then checks that both files are copied byte for byte into external storage under
 * proschoolrobot/filesynchronize, that the grid shows them, that the loading dialog is gone, and
 * that a long-click delete removes one file. The second test calls GalleryFragment.getPictures
 * directly to check which directory entries count as pictures.
 */
package com.ralsatia.preschoolrobt.ui.gallery;

import static com.ralsatia.preschoolrobt.AppTestSupport.device;
import static com.ralsatia.preschoolrobt.AppTestSupport.onLoopbackWifi;
import static com.ralsatia.preschoolrobt.AppTestSupport.signIn;
import static com.ralsatia.preschoolrobt.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.magic.publiclib.pub_customview.loaddialog.LoadDialog;
import com.ralsatia.preschoolrobt.R;
import com.ralsatia.preschoolrobt.standin.RobotStandIn;
import com.ralsatia.preschoolrobt.ui.MainActivity;
import com.ralsatia.preschoolrobt.ui.gallery.filesynchronize.server.UDPManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryFragmentTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void photosSyncedFromTheRobotShowAndCanBeDeleted() throws Exception {
        signIn("u1", "Mum", "13800000001");
        device("{\"deviceId\":\"robot-1\"}");
        onLoopbackWifi();
        File robotPhotos = temp.newFolder();
        // A few distinct bytes are compared exactly after syncing, while the 4096 zero bytes of
        // cake.JPG are checked only by length.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(new File(robotPhotos, "park.png").toPath(), picture);
        Files.write(new File(robotPhotos, "cake.JPG").toPath(), new byte[4096]);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        try (RobotStandIn robot = new RobotStandIn("robot-1", robotPhotos, UDPManager.MSG_PORT)) {
            activity.findViewById(R.id.main_gallery_btn).performClick();
            // Idling the main looper runs the work posted by the click, so the gallery's views
            // exist before they are looked up.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView grid = activity.findViewById(R.id.moment_recyclerView);
            // The title bar's right button starts the sync whose results are checked below.
            activity.findViewById(R.id.right_tv).performClick();

            File synced = new File(Environment.getExternalStorageDirectory(), "proschoolrobot/filesynchronize");
            // Waiting for both the adapter count and the child count makes sure two item views are
            // laid out before getChildAt(0) is used.
            waitFor(() -> grid.getAdapter().getItemCount() == 2 && grid.getChildCount() == 2);
            assertArrayEquals(picture, Files.readAllBytes(new File(synced, "park.png").toPath()));
            assertEquals(4096, new File(synced, "cake.JPG").length());
            // The first dialog shown during the sync is the LoadDialog, and it must be dismissed
            // once the sync ends.
            Dialog loading = ShadowDialog.getShownDialogs().get(0);
            assertTrue(loading instanceof LoadDialog);
            assertFalse(loading.isShowing());
            String log = ((EditText) activity.findViewById(R.id.et)).getText().toString();
            // The log text is passed as the failure message, so a mismatch shows what was actually
            // logged.
            assertTrue(log, log.contains("本机IP：127.0.0.1 监听端口:" + UDPManager.MSG_PORT));

            // A long click on an item opens a confirmation dialog; pressing yes deletes both the
            // grid entry and the synced file, leaving one of each.
            grid.getChildAt(0).performLongClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_yes_btn).performClick();
            waitFor(() -> grid.getAdapter().getItemCount() == 1);
            assertEquals(1, synced.list().length);
        } finally {
            // Destroying in finally keeps a failed assertion from leaving MainActivity running.
            controller.destroy();
        }
    }

    @Test
    public void onlyImageFilesAreShown() throws Exception {
        File folder = temp.newFolder();
        // Extensions match without regard to case, so the five image names are kept while
        // notes.txt and noext are dropped.
        for (String name : new String[]{"a.JPG", "b.jpeg", "c.Png", "d.gif", "e.BMP", "notes.txt", "noext"}) {
            Files.write(new File(folder, name).toPath(), new byte[1]);
        }
        // A directory named like an image must still be left out, so the check looks at more than
        // the file name.
        new File(folder, "album.png").mkdir();
        List<String> names = new ArrayList<>();
        for (String path : new GalleryFragment().getPictures(folder.getPath())) {
            names.add(new File(path).getName());
        }
        // Sorted before comparing because the test does not rely on the order getPictures returns.
        Collections.sort(names);
        assertEquals(java.util.Arrays.asList("a.JPG", "b.jpeg", "c.Png", "d.gif", "e.BMP"), names);
        // A folder that does not exist gives an empty list, not an exception.
        assertTrue(new GalleryFragment().getPictures(new File(folder, "missing").getPath()).isEmpty());
    }
}

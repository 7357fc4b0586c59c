/*
 * Opens MainActivity and checks where each of its buttons leads. The gallery button swaps the
 * fragment in main_content_fl from VideoMonitorFragment to GalleryFragment, and each of five other
 * buttons starts an activity. Each started intent is used to build that activity, which must show
 * its window, and the activity is destroyed before the next button is tried.
 */
package com.ralsatia.preschoolrobt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralsatia.preschoolrobt.R;
import com.ralsatia.preschoolrobt.ui.chat.VideoCallFragment;
import com.ralsatia.preschoolrobt.ui.chat.VideoMonitorFragment;
import com.ralsatia.preschoolrobt.ui.device.scannerforsuperapp.BindDeviceFragmentActivity;
import com.ralsatia.preschoolrobt.ui.gallery.GalleryFragment;
import com.ralsatia.preschoolrobt.ui.gallery.filesynchronize.FileSynchronizeActivity;
import com.ralsatia.preschoolrobt.ui.parentscare.bellreminder.NewBellRembinderFragmentActivity;
import com.ralsatia.preschoolrobt.ui.parentscare.habit.FormGoodHabitFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void everyScreenOpensFromMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content_fl) instanceof VideoMonitorFragment);
        main.findViewById(R.id.main_gallery_btn).performClick();
        // The fragment swap is committed on the main looper, so the looper is run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content_fl) instanceof GalleryFragment);

        // buttons and screens are parallel arrays: the button at index i must start the activity
        // at index i, so the two must change together.
        int[] buttons = {R.id.main_file_sync_btn, R.id.main_bind_info_btn, R.id.main_habit_screen_btn, R.id.main_bell_reminder_btn, R.id.main_video_call_btn};
        @SuppressWarnings("unchecked")
        Class<? extends Activity>[] screens = new Class[]{FileSynchronizeActivity.class, BindDeviceFragmentActivity.class, FormGoodHabitFragmentActivity.class, NewBellRembinderFragmentActivity.class, CommonActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // Each call takes and removes the oldest unread started intent, so each click's intent
            // is consumed before the next click; if nothing was started, the result is null and
            // the next line throws.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(screens[i], started).setup();
            assertTrue(screen.get().getWindow().getDecorView().isShown());
            // The video-call button opens the shared CommonActivity, which must host
            // VideoCallFragment in common_content_fl.
            if (screen.get() instanceof CommonActivity) {
                assertTrue(((CommonActivity) screen.get()).getSupportFragmentManager().findFragmentById(R.id.common_content_fl) instanceof VideoCallFragment);
            }
            screen.destroy();
        }
        controller.destroy();
    }
}

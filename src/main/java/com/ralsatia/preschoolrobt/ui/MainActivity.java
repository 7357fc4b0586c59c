/*
 * Shows VideoMonitorFragment in main_content_fl on a fresh start. Through onClick it either
 * replaces that page or starts another screen. Pages are replaced without a back-stack entry, so
 * back leaves the activity instead of returning to the previous page. The good-habit page gets its
 * URL from habit_page_url: as a fragment argument when embedded, and as an intent extra when
 * opened as its own activity.
 */
package com.ralsatia.preschoolrobt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.ralsatia.preschoolrobt.R;
import com.ralsatia.preschoolrobt.ui.chat.VideoCallFragment;
import com.ralsatia.preschoolrobt.ui.chat.VideoMonitorFragment;
import com.ralsatia.preschoolrobt.ui.device.scannerforsuperapp.BindDeviceFragmentActivity;
import com.ralsatia.preschoolrobt.ui.gallery.GalleryFragment;
import com.ralsatia.preschoolrobt.ui.gallery.filesynchronize.FileSynchronizeActivity;
import com.ralsatia.preschoolrobt.ui.parentscare.bellreminder.NewBellRembinderFragmentActivity;
import com.ralsatia.preschoolrobt.ui.parentscare.habit.FormGoodHabitFragment;
import com.ralsatia.preschoolrobt.ui.parentscare.habit.FormGoodHabitFragmentActivity;

/**
 * The launcher: the home, gallery and good-habit pages, and a button for every other screen.
 */
public class MainActivity extends MvpAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores the page it was showing, and adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            showPage(new VideoMonitorFragment());
        }
    }

    private void showPage(Fragment page) {
        // commit runs the change later, not at once, and throws if called after the activity's
        // state is saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content_fl, page).commit();
    }

    /**
     * The buttons of activity_main (android:onClick).
     */
    public void onClick(View v) {
        // An id with no matching branch does nothing.
        if (v.getId() == R.id.main_home_btn) {
            showPage(new VideoMonitorFragment());
        } else if (v.getId() == R.id.main_gallery_btn) {
            showPage(new GalleryFragment());
        } else if (v.getId() == R.id.main_habit_btn) {
            Bundle args = new Bundle();
            args.putString("url", getString(R.string.habit_page_url));
            Fragment page = new FormGoodHabitFragment();
            page.setArguments(args);
            showPage(page);
        } else if (v.getId() == R.id.main_file_sync_btn) {
            startActivity(new Intent(this, FileSynchronizeActivity.class));
        } else if (v.getId() == R.id.main_bind_info_btn) {
            startActivity(new Intent(this, BindDeviceFragmentActivity.class));
        } else if (v.getId() == R.id.main_habit_screen_btn) {
            startActivity(new Intent(this, FormGoodHabitFragmentActivity.class).putExtra("url", getString(R.string.habit_page_url)));
        } else if (v.getId() == R.id.main_bell_reminder_btn) {
            startActivity(new Intent(this, NewBellRembinderFragmentActivity.class));
        } else if (v.getId() == R.id.main_video_call_btn) {
            // The video call runs inside CommonActivity, which builds VideoCallFragment from its
            // class name.
            startActivity(new Intent(this, CommonActivity.class).putExtra(CommonActivity.EXTRA_FRAGMENT, VideoCallFragment.class.getName()));
        }
    }
}

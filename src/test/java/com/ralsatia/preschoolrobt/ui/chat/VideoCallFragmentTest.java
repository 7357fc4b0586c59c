/*
 * Drives VideoCallFragment inside CommonActivity, which is told the fragment's class name through
 * EXTRA_FRAGMENT. setUp signs in as u1 and makes cam-1, of type ipc, the current device before the
 * activity is built, so both are in place when the fragment starts. The tests swipe on the control
 * pad and tap buttons, then read the SDK's request log, view visibility and margins, the requested
 * orientation and the toasts.
 */
package com.ralsatia.preschoolrobt.ui.chat;

import static com.ralsatia.preschoolrobt.AppTestSupport.device;
import static com.ralsatia.preschoolrobt.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fgecctv.mqttserve.RalsatiaSDK;
import com.ralsatia.preschoolrobt.R;
import com.ralsatia.preschoolrobt.application.MainApplication;
import com.ralsatia.preschoolrobt.ui.CommonActivity;
import com.ralsatia.preschoolrobt.ui.customview.MyChronometer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoCallFragmentTest {
    private CommonActivity activity;

    @Before
    public void setUp() {
        signIn("u1", "Mum", "13800000001");
        device("{\"deviceId\":\"cam-1\",\"deviceTypeId\":\"ipc\"}");
        Intent intent = new Intent(MainApplication.getInstance(), CommonActivity.class)
                .putExtra(CommonActivity.EXTRA_FRAGMENT, VideoCallFragment.class.getName());
        activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

    /**
     * Sends a down event at (100, 100) and an up event 50 ms later at (100 + dx, 100 + dy), with
     * no move events in between; dy = -80, for example, ends at (100, 20), an upward swipe.
     */
    private void swipe(float dx, float dy) {
        View pad = activity.findViewById(R.id.home_land_slideView);
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }

    /**
     * A tap, then the main looper runs, as ButterKnife's debouncing waits for it.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The SDK records requests in order, so the last entry is the newest; an empty log would throw
     * here.
     */
    private List<Object> lastRequest() {
        List<List<Object>> requests = RalsatiaSDK.getInstance().requests();
        return requests.get(requests.size() - 1);
    }

    @Test
    public void eachSwipeTurnsTheCurrentCamera() {
        swipe(0, -80);
        // An upward swipe sends controlIpc with the user, device id, device type and direction 3;
        // down gives 4, left 1 and right 2.
        assertEquals(Arrays.asList("controlIpc", "u1", "cam-1", "ipc", "3"), lastRequest());
        swipe(0, 80);
        assertEquals("4", lastRequest().get(4));
        swipe(-80, 0);
        assertEquals("1", lastRequest().get(4));
        swipe(80, 0);
        assertEquals("2", lastRequest().get(4));
    }

    @Test
    public void fullScreenAndBack() {
        View controls = activity.findViewById(R.id.home_camera_control_rl);
        View content = activity.findViewById(R.id.home_fl_content);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) activity.getImmersionTopView().getBackground()).getColor());

        // Entering full screen changes four things (control visibility, content visibility,
        // orientation and top margin), and home_land_record_click_tv must restore each of them
        // below.
        click(R.id.home_call_end_tv);
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(0, ((RelativeLayout.LayoutParams) activity.getContentFl().getLayoutParams()).topMargin);

        click(R.id.home_land_record_click_tv);
        assertEquals(View.GONE, controls.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // The portrait top margin is 73 dp converted to pixels and rounded: at density 1.0 it is
        // 73 px, and at 1.5 it is 109.5 + 0.5, which gives 110 px.
        assertEquals((int) (73 * activity.getResources().getDisplayMetrics().density + 0.5f),
                ((RelativeLayout.LayoutParams) activity.getContentFl().getLayoutParams()).topMargin);
    }

    @Test
    public void endingTheCallStopsTheClockAndSetsTheTitle() {
        MyChronometer chronometer = activity.findViewById(R.id.home_chronometer);
        chronometer.start();
        click(R.id.home_land_call_end_tv);
        // The chronometer's running state is read from its private field mStarted by reflection,
        // so renaming that field breaks this test.
        assertFalse(ReflectionHelpers.<Boolean>getField(chronometer, "mStarted"));
        assertEquals("结束通话", ((TextView) activity.findViewById(R.id.top_title_tv)).getText().toString());
    }

    @Test
    public void recordAndCaptureWaitForTheCall() {
        CheckBox record = activity.findViewById(R.id.home_video_record);
        // performClick on a CheckBox toggles it before the listener runs, so a refused tap must
        // also uncheck it again.
        click(R.id.home_video_record);
        assertFalse(record.isChecked());
        assertEquals(activity.getString(R.string.video_record_hint), ShadowToast.getTextOfLatestToast());
        click(R.id.home_video_catch);
        assertEquals(activity.getString(R.string.video_capture_hint), ShadowToast.getTextOfLatestToast());

        // once the call is answered, neither is refused
        click(R.id.home_land_answer_iv);
        // Counting starts after the answer, so a toast raised by answering is excluded; the two
        // taps that follow must add none.
        int toasts = ShadowToast.shownToastCount();
        click(R.id.home_video_record);
        assertTrue(record.isChecked());
        click(R.id.home_video_catch);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}

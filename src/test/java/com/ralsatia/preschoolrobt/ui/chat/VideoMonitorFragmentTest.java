/*
 * Runs MainActivity, whose main_content_fl starts with VideoMonitorFragment, and checks how that
 * fragment's buttons become SDK requests and how the answers come back. callType starts at -1 and
 * changes only when an answer reaches a live view. Where a test must know that an answer was
 * delivered, it registers its own IRalsatiaFactory listener with the callback singleton, waits on
 * a latch, and then runs the main looper.
 */
package com.ralsatia.preschoolrobt.ui.chat;

import static com.ralsatia.preschoolrobt.AppTestSupport.device;
import static com.ralsatia.preschoolrobt.AppTestSupport.signIn;
import static com.ralsatia.preschoolrobt.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.fgecctv.mqttserve.RalsatiaSDK;
import com.fgecctv.mqttserve.sdk.IRalsatiaFactory;
import com.fgecctv.mqttserve.sdk.RalsatiaCallback;
import com.magic.publiclib.model.table.DeviceBean;
import com.ralsatia.preschoolrobt.R;
import com.ralsatia.preschoolrobt.application.MainApplication;
import com.ralsatia.preschoolrobt.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoMonitorFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private VideoMonitorFragment fragment;

    @Before
    public void setUp() {
        signIn("u1", "Mum", "13800000001");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        fragment = (VideoMonitorFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content_fl);
    }

    /**
     * Running the main looper after the tap finishes any work the click posted before the checks
     * run.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void watchingTheCameraStartsTheCall() throws Exception {
        device("{\"deviceId\":\"cam-1\",\"deviceTypeId\":\"ipc\"}");
        RalsatiaSDK.getInstance().connect("u1");
        click(R.id.home_rl_camera);
        // callType is set when the answer arrives on another thread, so the main looper is run
        // until it changes.
        waitFor(() -> fragment.callType == VideoMonitorFragment.TYPE_MONITOR);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_camera_control_rl).getVisibility());

        // home_chat_message turns the running watch into a call.
        click(R.id.home_chat_message);
        waitFor(() -> fragment.callType == VideoMonitorFragment.TYPE_CALL);
    }

    @Test
    public void requestsNeedADeviceAndAConnection() throws Exception {
        RalsatiaSDK.getInstance().connect("u1");
        // The count is taken after connect, so only a request from this tap could change it; with
        // no current device the tap must send none.
        int sent = RalsatiaSDK.getInstance().requests().size();
        click(R.id.home_switch_camera);
        assertEquals(activity.getString(R.string.no_current_device), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, RalsatiaSDK.getInstance().requests().size());

        device("{\"deviceId\":\"cam-1\"}");
        // With a device but no connection, the refusal text arrives as an answer, so the test
        // waits for the toast; callType must stay -1.
        RalsatiaSDK.getInstance().loseConnection(new Exception("gone"));
        click(R.id.home_switch_camera);
        waitFor(() -> "not connected to the server".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(-1, fragment.callType);
    }

    @Test
    public void noAnswerReachesTheViewAfterDestroyView() throws Exception {
        DeviceBean camera = device("{\"deviceId\":\"cam-1\"}");
        RalsatiaSDK.getInstance().connect("u1");
        // The presenter is kept before the detach, so its request can still be sent after the
        // fragment's view is gone.
        VideoMonitorPresenter presenter = fragment.mPresenter;
        // Detaching with commitNow destroys the fragment's view at once while the fragment stays
        // in the manager.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();

        CountDownLatch answered = new CountDownLatch(1);
        IRalsatiaFactory witness = new IRalsatiaFactory() {
            @Override
            public void startWatchCamera(String msg) {
                answered.countDown();
            }
        };
        RalsatiaCallback.getInstance().setIRalsatiaListener(witness);
        presenter.startVoideoMonitor(camera, VideoMonitorFragment.TYPE_MONITOR);
        // The latch proves the answer was delivered, so the callType check below cannot pass
        // merely because nothing arrived.
        assertTrue(answered.await(5, TimeUnit.SECONDS));
        RalsatiaCallback.getInstance().removeIRalsatiaListener(witness);
        // Work the answer posted to the main looper runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, fragment.callType);
    }

    @Test
    public void comingBackFromAnotherScreenHandlesEachAnswerOnce() throws Exception {
        device("{\"deviceId\":\"cam-1\"}");
        RalsatiaSDK.getInstance().loseConnection(new Exception("gone"));
        // A lost connection makes the tap end in a toast. After the pause, stop and restart cycle
        // the count must be unchanged, so returning to the screen must not leave a second live
        // listener.
        int toastsBefore = toastsForOneTap();
        // another screen covers the home page, then the user comes back
        controller.pause().stop().restart().start().resume();
        assertEquals(toastsBefore, toastsForOneTap());
    }

    /**
     * The toasts that one tap on the sound control raises, once every listener has had the answer.
     */
    private int toastsForOneTap() throws Exception {
        int shown = ShadowToast.shownToastCount();
        CountDownLatch answered = new CountDownLatch(1);
        IRalsatiaFactory last = new IRalsatiaFactory() {
            @Override
            public void openCameraAudio(String msg) {
                answered.countDown();
            }
        };
        RalsatiaCallback.getInstance().setIRalsatiaListener(last);
        click(R.id.home_switch_camera);
        assertTrue(answered.await(5, TimeUnit.SECONDS));
        // The listener is removed because the callback singleton outlives the test, and a leftover
        // listener would count down on later taps.
        RalsatiaCallback.getInstance().removeIRalsatiaListener(last);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.shownToastCount() - shown;
    }
}

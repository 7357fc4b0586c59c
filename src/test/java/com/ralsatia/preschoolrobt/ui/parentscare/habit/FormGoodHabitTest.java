/*
 * Robolectric tests for the JavaScript bridge that the good-habit web page uses through
 * RalsatiaSDK. FormGoodHabitFragmentActivity loads the page from its "url" extra and registers
 * itself as the SDK's H5 listener, clearing it again when destroyed. The "control" interface
 * answers user-info requests by loading a javascript: URL, and jsOnclick branches on the JSON
 * "cmd" value: share opens a chooser, star sends a device event and back finishes the screen. A
 * star sent while disconnected first reconnects as the signed-in user. The last test checks the
 * same bridge in FormGoodHabitFragment when it is opened from MainActivity.
 */
package com.ralsatia.preschoolrobt.ui.parentscare.habit;

import static com.ralsatia.preschoolrobt.AppTestSupport.device;
import static com.ralsatia.preschoolrobt.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.fgecctv.mqttserve.RalsatiaSDK;
import com.magic.publiclib.model.repository.Account;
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

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FormGoodHabitTest {
    private static final String URL = "http://127.0.0.1:8089/habit/index.html";

    @Before
    public void setUp() {
        signIn("u1", "Mum", "13800000001");
        device("{\"deviceId\":\"robot-1\",\"alias_name\":\"Lele\"}");
        // This sets the device_id that the user-info answer and the star request both carry.
        Account.setDeviceId("robot-1");
    }

    @Test
    public void thePageTalksToTheAppThroughTheBridge() throws Exception {
        Intent intent = new Intent(MainApplication.getInstance(), FormGoodHabitFragmentActivity.class).putExtra("url", URL);
        ActivityController<FormGoodHabitFragmentActivity> controller = Robolectric.buildActivity(FormGoodHabitFragmentActivity.class, intent).setup();
        FormGoodHabitFragmentActivity activity = controller.get();
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        // The activity must be the SDK's H5 listener while it is alive; after destroy it is
        // cleared to null.
        assertSame(activity, RalsatiaSDK.getInstance().getH5ControlListener());
        // The bridge is fetched by the name "control", under which the activity adds it to the
        // WebView.
        FormGoodHabitFragmentActivity.H5Control bridge = (FormGoodHabitFragmentActivity.H5Control) shadowOf(web).getJavascriptInterface("control");

        // The answer comes back as a loaded javascript:getUserInfo({...}) URL whose JSON holds the
        // user id, the user name and the device id.
        bridge.receiveInfo();
        String answer = shadowOf(web).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:getUserInfo({") && answer.contains("\"user_id\":\"u1\"")
                && answer.contains("\"user_name\":\"Mum\"") && answer.contains("\"device_id\":\"robot-1\""));

        // A sharePage command builds its text from the device's alias_name and the page URL,
        // giving "Lele earned a star for a good habit!" followed by a newline and the URL.
        bridge.jsOnclick("{\"cmd\":\"sharePage\",\"url\":\"" + URL + "\",\"data\":\"2\"}");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The activity starts a chooser, and the real ACTION_SEND intent sits inside it under
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Lele earned a star for a good habit!\n" + URL, send.getStringExtra(Intent.EXTRA_TEXT));
        // The success toast is posted, so the looper is idled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("share succcess", ShadowToast.getTextOfLatestToast());

        // Connecting first means the star goes straight out as a request, with no reconnect before
        // it.
        RalsatiaSDK.getInstance().connect("u1");
        bridge.jsOnclick("{\"cmd\":\"star\",\"name\":\"star-3\"}");
        List<List<Object>> requests = RalsatiaSDK.getInstance().requests();
        // Only the last recorded request is checked. It carries the user, the device and the star
        // name from the page, and "clickstar" twice as the last two arguments.
        assertEquals(Arrays.asList("adultSetDeviceEvent", "u1", "robot-1", "star-3", "clickstar", "clickstar"), requests.get(requests.size() - 1));

        bridge.jsOnclick("{\"cmd\":\"back\"}");
        assertTrue(activity.isFinishing());
        controller.destroy();
        assertNull(RalsatiaSDK.getInstance().getH5ControlListener());
    }

    @Test
    public void aStarWhileDisconnectedConnectsAgain() {
        Intent intent = new Intent(MainApplication.getInstance(), FormGoodHabitFragmentActivity.class).putExtra("url", URL);
        FormGoodHabitFragmentActivity activity = Robolectric.buildActivity(FormGoodHabitFragmentActivity.class, intent).setup().get();
        // After the lost connection, the index `sent` marks where the next request will be
        // recorded.
        RalsatiaSDK.getInstance().loseConnection(new Exception("gone"));
        int sent = RalsatiaSDK.getInstance().requests().size();
        ((FormGoodHabitFragmentActivity.H5Control) shadowOf((WebView) activity.findViewById(R.id.web_view)).getJavascriptInterface("control"))
                .jsOnclick("{\"cmd\":\"star\",\"name\":\"star-3\"}");
        assertTrue(RalsatiaSDK.getInstance().isConnected());
        // The first request after the star is the reconnect as u1, and it leaves the SDK
        // connected.
        assertEquals(Arrays.<Object>asList("connect", "u1"), RalsatiaSDK.getInstance().requests().get(sent));
    }

    @Test
    public void theHabitPageOfMainAnswersWithTheUser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_habit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the habit page from MainActivity puts a FormGoodHabitFragment in
        // main_content_fl, and that fragment, not the activity, becomes the H5 listener.
        FormGoodHabitFragment page = (FormGoodHabitFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content_fl);
        assertSame(page, RalsatiaSDK.getInstance().getH5ControlListener());
        WebView web = main.findViewById(R.id.web_view);
        // The fragment loads the page address from the habit_page_url string resource, not from an
        // intent extra.
        assertEquals(main.getString(R.string.habit_page_url), shadowOf(web).getLastLoadedUrl());

        ((FormGoodHabitFragment.H5Control) shadowOf(web).getJavascriptInterface("control")).getUserInfo();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"user_id\":\"u1\""));
        ((FormGoodHabitFragment.H5Control) shadowOf(web).getJavascriptInterface("control")).jsOnclick("{\"cmd\":\"finish\"}");
        assertTrue(main.isFinishing());
    }
}

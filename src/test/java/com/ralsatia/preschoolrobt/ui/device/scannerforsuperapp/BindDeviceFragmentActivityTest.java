/*
 * Robolectric tests that open BindDeviceFragmentActivity for a signed-in user and a current
 * device. Each test checks either the device details shown on screen or how the screen reacts to
 * push messages fed through the shared PRClien singleton. setUp fills the account and the device
 * from JSON before the activity is built, so its views already show that data. tearDown destroys
 * the controller so no activity outlives its test. Push results surface asynchronously as dialogs,
 * toasts and a started activity, so the tests poll for them with waitFor instead of asserting at
 * once.
 */
package com.ralsatia.preschoolrobt.ui.device.scannerforsuperapp;

import static com.ralsatia.preschoolrobt.AppTestSupport.device;
import static com.ralsatia.preschoolrobt.AppTestSupport.signIn;
import static com.ralsatia.preschoolrobt.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.magic.publiclib.model.repository.Account;
import com.ralsatia.preschoolrobt.AppTestSupport;
import com.ralsatia.preschoolrobt.R;
import com.ralsatia.preschoolrobt.application.MainApplication;
import com.ralsatia.preschoolrobt.standin.ApiServer;
import com.ralsatia.preschoolrobt.ui.ClienManager.PRClien;
import com.ralsatia.preschoolrobt.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BindDeviceFragmentActivityTest {
    private ActivityController<BindDeviceFragmentActivity> controller;
    private BindDeviceFragmentActivity activity;

    @Before
    public void setUp() {
        signIn("u1", "Mum", "13800000001");
        // Each JSON field here ends up in one view checked below: deviceTypeName goes to
        // device_name_tv, alias_name to baby_name_tv, birthday to baby_birthday_tv and owner_id to
        // admin_phone_tv.
        device("{\"deviceId\":\"robot-1\",\"deviceTypeName\":\"Robot S1\",\"alias_name\":\"Lele\",\"birthday\":\"2022-05-01\",\"owner_id\":\"13900000000\"}");
        // setup() drives the activity through create, start and resume, so the views are filled
        // before any test reads them.
        controller = Robolectric.buildActivity(BindDeviceFragmentActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Casts the view to TextView, so an id that names some other kind of view throws
     * ClassCastException instead of failing an assertion.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCurrentDevice() {
        assertEquals("Robot S1", text(R.id.device_name_tv));
        assertEquals("Lele", text(R.id.baby_name_tv));
        assertEquals("2022-05-01", text(R.id.baby_birthday_tv));
        assertEquals("13900000000", text(R.id.admin_phone_tv));
        assertEquals(activity.getString(R.string.bind_device_info), text(R.id.top_title_tv));
        // The back arrow in the title bar only finishes the activity; it starts nothing.
        activity.findViewById(R.id.top_back_iv).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAcceptedRequestConfirmedJoinsTheFamilyAndOpensMain() throws Exception {
        // The ApiServer gets the test port and an empty map, and try-with-resources closes it even
        // when an assertion fails partway.
        try (ApiServer server = new ApiServer(AppTestSupport.API_PORT, Collections.<String, Integer>emptyMap())) {
            // error_no 0 marks the request as accepted, and the body names the device to switch to
            // ("robot-2") and the relationship.
            PRClien.getInstance().sendPushMessage('\u2002', "{\"error_no\":0,\"deviceId\":\"robot-2\",\"deviceName\":\"Kitchen\",\"relationship\":\"Mum\"}");
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The confirmation dialog can't be dismissed by back or an outside tap, so the user
            // has to press its button.
            assertFalse(shadowOf(dialog).isCancelable());
            // The account already points at the new device before the user confirms; the click
            // below only finishes the joining.
            assertEquals("robot-2", Account.getDeviceId());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            waitFor(activity::isFinishing);
            assertEquals("family member added", ShadowToast.getTextOfLatestToast());
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
            // The application's current device bean has been added to PRClien's device list.
            assertTrue(PRClien.getInstance().getmDeviceBeanList().contains(MainApplication.getInstance().getmDeviceBean()));
        }
    }

    @Test
    public void aRefusedRequestIsShown() throws Exception {
        // With the same message code, error_no 3 yields the refusal toast instead of a dialog.
        PRClien.getInstance().sendPushMessage('\u2002', "{\"error_no\":3}");
        String refused = activity.getString(R.string.admin_refuse_your_request_text);
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        // A null body with this other code yields the network-unavailable toast, and neither
        // message closes the screen.
        PRClien.getInstance().sendPushMessage('\u0103', null);
        String lost = activity.getString(R.string.msg_family_network_unavailable);
        waitFor(() -> lost.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}

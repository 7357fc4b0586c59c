/*
 * Robolectric test that runs FileSynchronizeActivity against a second UDPManager in the same
 * process acting as the receiving device. The device side's handler appends every message object
 * to deviceLog; its first entry is read as the device's port, and later entries report addresses
 * and received files. The steps must run in order: broadcast discovery, then a failed send with no
 * port, then file sends through picker results, a text message, a second send through the older
 * path-based picker result, and finally releasing the device side. Files arrive in external
 * storage under proschoolrobot/filesynchronize, and the sender's progress text is read from the
 * R.id.et log view.
 */
package com.ralsatia.preschoolrobt.ui.gallery.filesynchronize;

import static com.ralsatia.preschoolrobt.AppTestSupport.device;
import static com.ralsatia.preschoolrobt.AppTestSupport.onLoopbackWifi;
import static com.ralsatia.preschoolrobt.AppTestSupport.signIn;
import static com.ralsatia.preschoolrobt.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import com.nononsenseapps.filepicker.FilePickerActivity;
import com.ralsatia.preschoolrobt.R;
import com.ralsatia.preschoolrobt.ui.gallery.filesynchronize.server.UDPManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class FileSynchronizeActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void pickedFilesAndATextMessageReachTheDevice() throws Exception {
        signIn("u1", "Mum", "13800000001");
        device("{\"deviceId\":\"robot-1\"}");
        onLoopbackWifi();
        ActivityController<FileSynchronizeActivity> controller = Robolectric.buildActivity(FileSynchronizeActivity.class).setup();
        FileSynchronizeActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper idles, tvMsg shows the local address line with the listening port
        // UDPManager.MSG_PORT.
        assertEquals("本机IP：127.0.0.1 监听端口:" + UDPManager.MSG_PORT, ((TextView) activity.findViewById(R.id.tvMsg)).getText().toString());

        // the device's side of the same protocol, on this machine
        List<Object> deviceLog = new CopyOnWriteArrayList<>();
        // The handler runs on the main looper. deviceLog is copy-on-write so the waitFor lambdas
        // can stream over it while the handler appends without a ConcurrentModificationException.
        UDPManager deviceSide = new UDPManager(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                deviceLog.add(msg.obj);
            }
        });
        try {
            waitFor(() -> !deviceLog.isEmpty());
            // The device side's first message is taken as its port; if that object is not an
            // Integer, the cast throws ClassCastException.
            int devicePort = (int) deviceLog.get(0);
            ((EditText) activity.findViewById(R.id.txtIP)).setText("127.0.0.1");

            // the device, listening, hears the broadcast
            deviceSide.startTread();
            // The broadcast button is clicked again on every poll, so a datagram that goes unheard
            // is simply sent again until the device logs the sender's address.
            waitFor(() -> {
                activity.findViewById(R.id.btnSendBrocase).performClick();
                return deviceLog.stream().anyMatch(line -> String.valueOf(line).startsWith("address : 127.0.0.1"));
            });

            File first = temp.newFile("first.jpg");
            File second = temp.newFile("second.mp4");
            Files.write(first.toPath(), "first photo".getBytes());
            // 300000 zero bytes give the transfer more than one small packet's worth of data; the
            // received copy is checked by length only.
            Files.write(second.toPath(), new byte[300_000]);
            Intent picked = new Intent().putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
            // the picker answers with its FileProvider's content Uris
            String authority = "com.ralsatia.preschoolrobt.provider";
            // FileProvider.getUriForFile throws IllegalArgumentException if no provider with this
            // authority covers the file, so the test needs the app's provider configured.
            ClipData clip = ClipData.newRawUri("files", FileProvider.getUriForFile(activity, authority, first));
            clip.addItem(new ClipData.Item(FileProvider.getUriForFile(activity, authority, second)));
            picked.setClipData(clip);
            EditText log = activity.findViewById(R.id.et);

            // with no port yet, nothing is sent and the screen says why
            activity.findViewById(R.id.btnSendMsg).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(activity).receiveResult(pick(activity), Activity.RESULT_OK, picked);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(log.getText().toString().contains("发送错误:\nFor input string: \"\""));

            ((EditText) activity.findViewById(R.id.txtPort)).setText(String.valueOf(devicePort));
            shadowOf(activity).receiveResult(pick(activity), Activity.RESULT_OK, picked);
            // The activity logs "all files sent" only after the last file; the next two assertions
            // read the "sending to" line and the per-file "send complete" line from the same log.
            waitFor(() -> log.getText().toString().contains("所有文件发送完成"));
            assertTrue(log.getText().toString().contains("正在发送至127.0.0.1:" + devicePort));
            assertTrue(log.getText().toString().contains("second.mp4  发送完成"));
            File received = new File(Environment.getExternalStorageDirectory(), "proschoolrobot/filesynchronize");
            // The device side logs "receive complete" for second.mp4, and only then are the
            // received copies compared with the originals.
            waitFor(() -> deviceLog.contains("second.mp4接收完成"));
            assertArrayEquals("first photo".getBytes(), Files.readAllBytes(new File(received, "first.jpg").toPath()));
            assertEquals(300_000, new File(received, "second.mp4").length());

            activity.findViewById(R.id.btnSendMsg).performClick();
            // The second text-message click now has a port and reaches the device, which logs the
            // text-message line.
            waitFor(() -> deviceLog.stream().anyMatch(line -> String.valueOf(line).contains("发送文本信息")));

            // before JellyBean the picker hands back paths, and each file goes once to the same place
            picked = new Intent().putStringArrayListExtra("nononsense.intent.PATHS",
                    new ArrayList<>(Arrays.asList(Uri.fromFile(first).toString(), Uri.fromFile(second).toString())));
            // With SDK_INT set to 15, onActivityResult reads the file-Uri strings from
            // nononsense.intent.PATHS instead of the clip data. The finally block sets it back
            // even if the call throws.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 15);
            try {
                activity.onActivityResult(0, Activity.RESULT_OK, picked);
            } finally {
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
            }
            // Each file has now been received twice: once from the earlier clip-data send and once
            // from this path-based one.
            waitFor(() -> deviceLog.stream().filter("second.mp4接收完成"::equals).count() == 2);
            assertEquals(2, deviceLog.stream().filter("first.jpg接收完成"::equals).count());

            // once released, the device stops listening
            deviceSide.release();
            // Binding BROADCAST_PORT works only once the device side has closed its socket, so the
            // test polls until the bind succeeds; the probe socket is closed at once.
            waitFor(() -> {
                try (DatagramSocket socket = new DatagramSocket(UDPManager.BROADCAST_PORT)) {
                    return true;
                } catch (SocketException e) {
                    return false;
                }
            });
        } finally {
            // Releasing again in finally also frees the ports when an earlier step fails.
            deviceSide.release();
            controller.destroy();
        }
    }

    /**
     * Clicks btnSend, runs the posted work, and returns the intent started for a result after
     * checking that it targets FilePickerActivity; receiveResult needs this exact intent to route
     * the answer.
     */
    private static Intent pick(FileSynchronizeActivity activity) {
        activity.findViewById(R.id.btnSend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FilePickerActivity.class.getName(), picker.getComponent().getClassName());
        return picker;
    }
}

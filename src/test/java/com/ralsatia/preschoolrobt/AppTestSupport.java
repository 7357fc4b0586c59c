package com.ralsatia.preschoolrobt;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.magic.publiclib.model.repository.Account;
import com.magic.publiclib.model.table.DeviceBean;
import com.magic.publiclib.pub_utils.GsonUtils;
import com.ralsatia.preschoolrobt.application.MainApplication;
import com.ralsatia.preschoolrobt.ui.ClienManager.IObserver;

import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: a signed-in account, a current device, an observer that records events,
 * and a wait that keeps the main looper running.
 */
public final class AppTestSupport {
    public static final int API_PORT = 8089;

    private AppTestSupport() {
    }

    public static void signIn(String userId, String userName, String mobile) {
        MainApplication.getInstance().getSharedPreferences(Account.PREFS, Context.MODE_PRIVATE).edit()
                .putString("userId", userId).putString("userName", userName).putString("mobile", mobile)
                .putBoolean("login", true).commit();
    }

    public static DeviceBean device(String json) {
        DeviceBean bean = GsonUtils.getSingleBean(json, DeviceBean.class);
        MainApplication.getInstance().setmDeviceBean(bean);
        return bean;
    }

    /**
     * This machine only: with the Wi-Fi address 127.0.0.1 the broadcast goes to 127.0.0.255.
     */
    public static void onLoopbackWifi() throws UnknownHostException {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) MainApplication.getInstance().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /**
     * Runs the main looper until the condition holds, for at most 10 s.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Records every event that PRClien delivers, with the name of the thread it came on.
     */
    public static class Events implements IObserver {
        public final BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();

        @Override
        public void notify(int iEvent, int iResultCode, Object aData) {
            received.add(new Object[]{iEvent, aData, Thread.currentThread().getName()});
        }

        /**
         * The next event's data, after checking that the event is the one expected.
         */
        public Object next(int event) throws InterruptedException {
            Object[] next = received.poll(10, TimeUnit.SECONDS);
            if (next == null || (int) next[0] != event) {
                throw new AssertionError("expected event " + event + ", got " + (next == null ? "none" : next[0] + " " + next[1]));
            }
            return next[1];
        }
    }
}

/*
 * Every toast is posted to a main-looper handler with the application context, so any thread can
 * call these methods and no activity is held. showToastInThread does the same as showToast.
 */
package com.magic.publiclib.pub_utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts, shown on the main thread whichever thread asks.
 */
public class ToastUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, String msg) {
        Context app = context.getApplicationContext();
        mainHandler.post(() -> Toast.makeText(app, msg, Toast.LENGTH_SHORT).show());
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToastInThread(Context context, String msg) {
        showToast(context, msg);
    }
}

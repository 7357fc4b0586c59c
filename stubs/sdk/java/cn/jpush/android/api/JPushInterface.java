/*
 * STAND-IN for the JPush Android SDK, a push service that can't be had here. With no push server to
 * register with there is no registration id: it answers "", as the SDK does before registering.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static String getRegistrationID(Context context) {
        return "";
    }
}

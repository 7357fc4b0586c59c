/*
 * Reads and writes the signed-in account in the private preferences file named PREFS, which is
 * fetched through the application on each call. Getters give null, or false for the login flag,
 * when a key was never written. Setters use apply, so the stored value changes at once and reaches
 * disk later.
 */
package com.magic.publiclib.model.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsatia.preschoolrobt.application.MainApplication;

/**
 * The signed-in account, kept in the app's SharedPreferences ("account").
 */
public class Account {
    public static final String PREFS = "account";

    private static SharedPreferences prefs() {
        // Needs MainApplication.onCreate to have run first, since that is where the instance
        // returned by getInstance is set.
        return MainApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getUserId() {
        return prefs().getString("userId", null);
    }

    public static String getUserName() {
        return prefs().getString("userName", null);
    }

    public static String getOwnername() {
        return prefs().getString("ownerName", null);
    }

    public static User getUser() {
        return new User(prefs().getString("mobile", null));
    }

    public static boolean isLogin() {
        return prefs().getBoolean("login", false);
    }

    public static void setLogin(boolean login) {
        prefs().edit().putBoolean("login", login).apply();
    }

    public static String getDeviceId() {
        return prefs().getString("deviceId", null);
    }

    public static void setDeviceId(String deviceId) {
        prefs().edit().putString("deviceId", deviceId).apply();
    }

    public static class User {
        private final String mobile;

        User(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }
    }
}

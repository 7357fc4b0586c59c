/*
 * Builds a new, mutable query map for each API call, holding the platform, the package name and
 * the current time in milliseconds. It also requests storage permissions when write access is
 * missing.
 */
package com.ralsatia.preschoolrobt.contants;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

public class APIUtils {
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The query parameters sent with every API call.
     */
    public static Map<String, Object> toMap(Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("platform", "android");
        map.put("package", context.getPackageName());
        map.put("timestamp", System.currentTimeMillis());
        return map;
    }

    public static void verifyStoragePermissions(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The answer reaches the activity's onRequestPermissionsResult with request code 1;
            // read and write are both requested, though only write is checked.
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
        }
    }
}

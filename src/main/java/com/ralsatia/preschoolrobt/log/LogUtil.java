package com.ralsatia.preschoolrobt.log;

import android.util.Log;

public class LogUtil {
    public static boolean LogOFF = false;

    /**
     * level is the caller's own mark of where the line comes from; it goes into the log line.
     */
    public static void LogShow(String tag, String msg, int level) {
        Log.i(tag, level + " " + msg);
    }
}

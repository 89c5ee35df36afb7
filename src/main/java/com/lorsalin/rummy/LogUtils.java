/*
 * Writes debug-level log lines, under the fixed tag unless the caller gives its own.
 */
package com.lorsalin.rummy;

import android.util.Log;

public class LogUtils {
    public static final String TAG = "LuckyRummy";

    public static void log(String msg) {
        logWithTag(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }
}

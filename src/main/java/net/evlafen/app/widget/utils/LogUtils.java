/*
 * Writes debug, info, warning and error messages to Logcat, all under one fixed tag.
 */
package net.evlafen.app.widget.utils;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class LogUtils {

    private static final String TAG = "evlafen";

    public static void d(String message) {
        // String.valueOf turns a null message into the text null, so null is never passed to Log.
        Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void w(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}

package com.dalrevex.sdk_1000.util;

import android.util.Log;

/**
 * Log wrapper of the SDK. Callers pass any object (text, numbers, exceptions); an exception is
 * logged with its stack trace.
 */
public class LogcatUtil {
    private static final String TAG = "sdk_1000";

    public static void d(Object msg) {
        Log.d(TAG, text(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, text(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, text(msg));
    }

    private static String text(Object msg) {
        return msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
    }
}

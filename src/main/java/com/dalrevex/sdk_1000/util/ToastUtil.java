/*
 * A lazily created singleton holds one Handler on the main looper and the application context;
 * every public method ends in show(), which posts the Toast creation to the main thread, so toasts
 * can be requested from worker threads.
 */
package com.dalrevex.sdk_1000.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts from any thread: each one is posted to the main looper. The application context is set
 * once at start-up (setApplicatonContext).
 */
public class ToastUtil {
    private static ToastUtil toastUtil;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    public static synchronized ToastUtil getInstance() {
        if (toastUtil == null) {
            toastUtil = new ToastUtil();
        }
        return toastUtil;
    }

    /**
     * The one-argument toast methods read this field, which stays null until this has run.
     */
    public void setApplicatonContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void toastShowS(String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public void toastShowL(String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    /**
     * Uses the caller's context rather than the stored one, so it does not depend on
     * setApplicatonContext having run.
     */
    public void toastShowL(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    private void show(final Context context, final String text, final int duration) {
        handler.post(() -> Toast.makeText(context, text, duration).show());
    }
}

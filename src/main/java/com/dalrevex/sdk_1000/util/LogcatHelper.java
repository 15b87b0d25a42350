package com.dalrevex.sdk_1000.util;

import android.content.Context;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies this app's logcat output into logcat.txt in the app's external files folder (its files
 * folder when there is none), on a background thread. Where no logcat program exists, as on a
 * desktop JVM under Robolectric, start() logs the failure and does nothing more.
 */
public class LogcatHelper {
    private static LogcatHelper logcatHelper;
    private final File file;
    private Thread thread;

    private LogcatHelper(Context context) {
        File dir = context.getExternalFilesDir(null);
        file = new File(dir != null ? dir : context.getFilesDir(), "logcat.txt");
    }

    public static synchronized LogcatHelper getInstance(Context context) {
        if (logcatHelper == null) {
            logcatHelper = new LogcatHelper(context);
        }
        return logcatHelper;
    }

    public synchronized void start() {
        if (thread != null) {
            return;
        }
        thread = new Thread(() -> {
            try {
                java.lang.Process logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "--pid=" + Process.myPid()});
                try (InputStream in = logcat.getInputStream(); OutputStream out = new FileOutputStream(file, true)) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        out.flush();
                    }
                }
            } catch (IOException e) {
                LogcatUtil.e(e);
            }
        }, "LogcatHelper");
        thread.setDaemon(true);
        thread.start();
    }
}

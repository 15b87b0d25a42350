// A small stand-in for Fast Android Networking's ANRequest, written from this project's callers:
// a file download over HttpURLConnection on its own thread, with its progress, analytics and
// result posted to the main thread. The file is written under a temporary name and renamed when
// complete, so a failed download leaves no partial file under the asked name.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Each startDownload call runs one download on a new thread whose Java priority comes from the
 * builder, unlike the library, which queues requests on a shared executor ordered by priority. The
 * tag only names that thread here, so there is no cancelling by tag.
 */
public class ANRequest {

    private static final int TIMEOUT_MS = 10000;

    private final DownloadBuilder builder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AnalyticsListener analyticsListener;
    private DownloadProgressListener progressListener;

    private ANRequest(DownloadBuilder builder) {
        this.builder = builder;
    }

    public ANRequest setAnalyticsListener(AnalyticsListener listener) {
        analyticsListener = listener;
        return this;
    }

    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public void startDownload(DownloadListener listener) {
        Thread thread = new Thread(() -> download(listener), "download " + builder.tag);
        thread.setPriority(builder.priority == Priority.HIGH ? Thread.MAX_PRIORITY : Thread.NORM_PRIORITY);
        thread.start();
    }

    private void download(DownloadListener listener) {
        long start = SystemClock.elapsedRealtime();
        File dir = new File(builder.dirPath);
        File part = new File(dir, builder.fileName + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(builder.url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + builder.url);
            }
            long total = connection.getContentLengthLong();
            long received = 0;
            dir.mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    received += n;
                    long now = received;
                    if (progressListener != null) {
                        main.post(() -> progressListener.onProgress(now, total));
                    }
                }
            }
            File file = new File(dir, builder.fileName);
            if (!part.renameTo(file) && !(file.delete() && part.renameTo(file))) {
                throw new IOException("cannot write " + file);
            }
            long bytes = received;
            long taken = SystemClock.elapsedRealtime() - start;
            main.post(() -> {
                if (analyticsListener != null) {
                    // bytesSent and isFromCache are fixed at 0 and false in this stub, whereas the
                    // library reports measured values.
                    analyticsListener.onReceived(taken, 0, bytes, false);
                }
                listener.onDownloadComplete();
            });
        } catch (IOException | RuntimeException e) {
            part.delete();
            ANError error = new ANError(e.getMessage(), e);
            main.post(() -> listener.onError(error));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static class DownloadBuilder {

        private final String url;
        private final String dirPath;
        private final String fileName;
        private Object tag;
        private Priority priority = Priority.MEDIUM;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public DownloadBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}

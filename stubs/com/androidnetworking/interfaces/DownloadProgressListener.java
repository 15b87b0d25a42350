// A small stand-in for Fast Android Networking's DownloadProgressListener, written from this
// project's callers; called on the main thread. totalBytes is -1 when the server sends no length.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}

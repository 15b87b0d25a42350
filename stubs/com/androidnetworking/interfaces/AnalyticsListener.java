// A small stand-in for Fast Android Networking's AnalyticsListener, written from this project's
// callers; called on the main thread once a download has finished.
package com.androidnetworking.interfaces;

public interface AnalyticsListener {
    void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache);
}

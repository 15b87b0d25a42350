// A small stand-in for Fast Android Networking's DownloadListener, written from this project's
// callers; called on the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(ANError anError);
}

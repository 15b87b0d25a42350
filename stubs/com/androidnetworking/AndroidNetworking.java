// A small stand-in for Fast Android Networking's AndroidNetworking, written from this project's
// callers: the entry point of a file download request, after the initialisation that a request
// needs first.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    private static Context context;

    private AndroidNetworking() {
    }

    /** Sets the library up for requests; called once before the first one. */
    public static void initialize(Context context) {
        AndroidNetworking.context = context.getApplicationContext();
    }

    /** A GET of url saved as dirPath/fileName. */
    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        if (context == null) {
            throw new IllegalStateException("AndroidNetworking.initialize was not called");
        }
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }
}

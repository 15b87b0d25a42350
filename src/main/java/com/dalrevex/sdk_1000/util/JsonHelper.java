package com.dalrevex.sdk_1000.util;

import com.google.gson.Gson;

/**
 * JSON for the request bodies the SDK sends; field names are the wire names.
 */
public class JsonHelper {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}

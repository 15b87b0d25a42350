package com.dalrevex.sdk_1000.util;

/**
 * Reads fields of the device's CMD replies, which look like "CMD:29,INFO:0,DNS:1.1.1.1".
 */
public class CommonUtil {

    /**
     * The text after the first ':' of the comma-separated part whose name is exactly key, or null
     * when no part has that name. "DNS" does not match "BACKDNS:...".
     */
    public static String getValue(String key, String text) {
        return find(key, text, ",");
    }

    /**
     * The same lookup over parts split at commas or line breaks, for replies that put one field
     * on each line.
     */
    public static String getValue2(String key, String text) {
        return find(key, text, "[,\r\n]");
    }

    private static String find(String key, String text, String separator) {
        if (key == null || text == null) {
            return null;
        }
        for (String part : text.split(separator)) {
            int colon = part.indexOf(':');
            if (colon >= 0 && part.substring(0, colon).trim().equals(key)) {
                return part.substring(colon + 1).trim();
            }
        }
        return null;
    }
}

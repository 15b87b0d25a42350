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

    /**
     * True for a dotted IPv4 address (each part 0-255) or a domain name (dot-separated labels of
     * letters, digits and inner hyphens, ending in a label of letters), such as "192.168.1.1" or
     * "example.com".
     */
    public static boolean isIpAddressOrDomainName(String text) {
        if (isEmpty(text)) {
            return false;
        }
        String part = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";
        String label = "[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?";
        return text.matches(part + "(\\." + part + "){3}")
                || text.matches("(" + label + "\\.)+[A-Za-z]{2,}");
    }

    /**
     * True for null, "" or blanks only.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}

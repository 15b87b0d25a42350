package com.dalrevex.sdk_1000.pojo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One network of a Wi-Fi scan, read from its "Cell " block of the device's iwlist output. A field
 * the block lacks stays "".
 */
public class WifiDTO {
    public String ssid;
    public String address;
    public String channel;
    public String signal;
    public String encryption;

    public WifiDTO(String cell) {
        ssid = find(cell, "ESSID:\"([^\"]*)\"");
        address = find(cell, "Address: *([0-9A-Fa-f:]+)");
        channel = find(cell, "Channel:? *(\\d+)");
        signal = find(cell, "Signal level[=:] *(-?\\d+)");
        encryption = find(cell, "Encryption key:(\\w+)");
    }

    private static String find(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : "";
    }
}

package com.dalrevex.sdk_1000;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * The phone's address and the time stamps sent to the device.
 */
public class Utils {

    /**
     * The phone's first IPv4 address that is not loopback, or "" when it has none.
     */
    public static String getLocalIP() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Now as yyyyMMddHHmmss, used as a file name.
     */
    public static String getTime() {
        return format("yyyyMMddHHmmss", System.currentTimeMillis());
    }

    public static String getTimeymd(long time) {
        return format("yyyy-MM-dd", time);
    }

    public static String getTimehms(long time) {
        return format("HH:mm:ss", time);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }
}

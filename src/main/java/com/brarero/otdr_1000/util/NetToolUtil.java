/*
 * Reports whether the device's mobile or Wi-Fi network is up by asking ConnectivityManager for the
 * NetworkInfo of one network type and reading its state. The mobile check counts both connected
 * and connecting as up. The Wi-Fi check needs a finished connection and turns any exception into
 * false. The general connection check looks at Wi-Fi only, so a mobile-only link reports no
 * connection.
 */
package com.brarero.otdr_1000.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络检测工具类
 */
public abstract class NetToolUtil {
    /**
     * 查看是否有3G网络活动
     */
    public static boolean is3GConnect(Context context) {
        boolean is3GConnect = false;
        ConnectivityManager con = (ConnectivityManager) context
                .getSystemService(Activity.CONNECTIVITY_SERVICE);

        NetworkInfo mobileInfo = con.getNetworkInfo(
                ConnectivityManager.TYPE_MOBILE);
        // A device with no mobile network gets null here, which is reported as not connected.
        if (mobileInfo == null) {
            return is3GConnect;
        }
        NetworkInfo.State mobile = mobileInfo.getState();
        if (mobile == NetworkInfo.State.CONNECTED
                || mobile == NetworkInfo.State.CONNECTING) {
            is3GConnect = true;
        }
        return is3GConnect;
    }

    /**
     * 查看是否有wiff连接
     */
    @SuppressWarnings("deprecation")
    public static boolean isWiffConnect(Activity activity) {
        try {
            ConnectivityManager con = (ConnectivityManager) activity
                    .getSystemService(Activity.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetInfo = con
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetInfo.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

    }

    public static boolean isConnect(Activity activity) {
        return NetToolUtil.isWiffConnect(activity);
    }
}

/*
 * Builds a Bluetooth Wi-Fi connect signal from an SSID, key and password. The output is the
 * MSG_WIFI_CONNECT_H5 code value followed by the three fields.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import com.dalrevex.sdk_1000.constant.CmdMessage;

/**
 * wifi连接
 */
public class WifiConnectSignal extends BlueBaseSignal {

    /**
     * SSID
     */
    private String ssid;
    /**
     * key
     */
    private String key;
    /**
     * 密码
     */
    private String password;

    /**
     * The parameter order is ssid, password, key, but the output order is SSID, KEY, PASSWORD, so
     * keep this in mind when calling it.
     */
    public WifiConnectSignal(String ssid, String password, String key) {
        this.ssid = ssid;
        this.key = key;
        this.password = password;
    }

    @Override
    public String getSignal() {
        // No null checks are made, so a null field is sent as the text "null".
        return CmdMessage.MSG_WIFI_CONNECT_H5.getValue() + ",SSID:" + ssid + ",KEY:" + key + ",PASSWORD:" + password;
    }

}

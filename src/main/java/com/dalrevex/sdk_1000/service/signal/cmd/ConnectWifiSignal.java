/*
 * Builds the command that connects to Wi-Fi, with SSID, PASSWORD and KEY fields after the
 * MSG_CONNECT_WIFI code.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.constant.CmdMessage;

/**
 * 链接wifi
 */
public class ConnectWifiSignal extends BaseSignal {

    private String SSID;

    private String PASS;

    private String KEY;

    public ConnectWifiSignal(String SSID, String PASS, String KEY) {
        this.SSID = SSID;
        this.PASS = PASS;
        this.KEY = KEY;
    }

    @Override
    public String getSignal() {
        // A null or empty password is sent as an empty value. SSID and KEY are concatenated as is,
        // so null becomes "null".
        return "CMD:" + CmdMessage.MSG_CONNECT_WIFI.getValue() + ",SSID:" + SSID + ",PASSWORD:" + (TextUtils.isEmpty(PASS) ? "" : PASS) + ",KEY:" + KEY;
    }
}

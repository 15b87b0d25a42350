/*
 * Builds the query for the connected Wi-Fi SSID info; it carries only the
 * MSG_GET_CONNECT_WIFI_INFO code.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

/**
 * 获取连接wifi的ssid的信息
 */
public class GetConnectWifiInfoSignal extends BaseSignal {

    @Override
    public String getSignal() {
        return "CMD:" + CmdMessage.MSG_GET_CONNECT_WIFI_INFO.getValue();
    }
}

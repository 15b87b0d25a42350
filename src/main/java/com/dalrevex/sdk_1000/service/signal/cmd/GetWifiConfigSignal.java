/*
 * Returns CMD: plus the get-WiFi-config code as a fixed request without arguments.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class GetWifiConfigSignal extends BaseSignal {
    public GetWifiConfigSignal(){}
    @Override
    public String getSignal() {
        return "CMD:"+ CmdMessage.MSG_GET_WIFI_CONFIG.getValue();
    }
}

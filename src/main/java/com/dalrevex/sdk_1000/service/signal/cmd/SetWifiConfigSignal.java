/*
 * Returns CMD: plus the set-WiFi-config code, with no configuration values added to the string.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class SetWifiConfigSignal extends BaseSignal {
    public SetWifiConfigSignal(){

    }
    @Override
    public String getSignal() {
        return "CMD:"+ CmdMessage.MSG_SET_WIFI_CONFIG.getValue();
    }
}

/*
 * Returns CMD: plus the set-WiFi-mode code as a fixed request without arguments.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class SetWifiModeSignal extends BaseSignal {
    public SetWifiModeSignal(){}
    @Override
    public String getSignal() {
        return "CMD:"+ CmdMessage.MSG_SET_WIFI_MODE.getValue();
    }
}

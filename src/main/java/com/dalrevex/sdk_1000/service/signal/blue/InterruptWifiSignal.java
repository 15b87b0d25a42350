/*
 * Produces the parameterless Wi-Fi scan stop command from its CmdMessage value.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class InterruptWifiSignal extends BlueBaseSignal {

    @Override
    public String getSignal() {
        return "" + CmdMessage.MSG_WIFI_SCAN_STOP_H5.getValue();
    }
}

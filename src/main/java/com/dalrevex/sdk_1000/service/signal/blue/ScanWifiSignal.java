/*
 * Produces the parameterless Wi-Fi scan command from its CmdMessage value.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class ScanWifiSignal extends BlueBaseSignal {


    @Override
    public String getSignal() {
        return "" + CmdMessage.MSG_WIFI_SCAN_GET_H5.getValue();
    }
}

/*
 * Builds the Bluetooth signal for the MSG_WIFI_ESC_H5 command, which carries only the code value
 * as a String.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class WifiEXITSignal extends BlueBaseSignal {

    @Override
    public String getSignal() {
        return CmdMessage.MSG_WIFI_ESC_H5.getValue() + "";
    }
}

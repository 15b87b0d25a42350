/*
 * Builds the Bluetooth text signal for a software update; it consists only of the
 * MSG_SFWARE_UPDATE_H5 code value, turned into a String.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class UpgradeSignal extends BlueBaseSignal {

    @Override
    public String getSignal() {
        // Appending an empty string turns the code value into its String form.
        return CmdMessage.MSG_SFWARE_UPDATE_H5.getValue() + "";
    }
}

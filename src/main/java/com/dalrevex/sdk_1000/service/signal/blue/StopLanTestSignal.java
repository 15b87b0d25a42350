/*
 * Wraps a command string the caller supplies in the Linux-command-stop message.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class StopLanTestSignal extends BlueBaseSignal {

    public String data;

    public StopLanTestSignal(String data) {
        this.data = data;
    }

    @Override
    public String getSignal() {
        // Uses the same layout as LanTestSignal: the value, one comma, then the data unchanged.
        return CmdMessage.MSG_LINUX_COMMAND_STOP.getValue() + "," + data;
    }
}

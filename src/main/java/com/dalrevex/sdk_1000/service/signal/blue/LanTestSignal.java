/*
 * Wraps any Linux command string the caller supplies in the Linux-command-set message.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class LanTestSignal extends BlueBaseSignal {


    public String data;

    public LanTestSignal(String data) {
        this.data = data;
    }

    @Override
    public String getSignal() {
        // The data is added unchanged after a single comma.
        return CmdMessage.MSG_LINUX_COMMAND_SET.getValue() + "," + data;
    }
}

/*
 * Produces the parameterless packet-capture stop command from its CmdMessage value.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class StopWireSharkSignal extends BlueBaseSignal {

    @Override
    public String getSignal() {
        return "" + CmdMessage.MSG_TCPDUMP_STOP_H5.getValue();
    }
}

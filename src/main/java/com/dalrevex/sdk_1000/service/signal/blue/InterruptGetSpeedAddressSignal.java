/*
 * Produces the parameterless speed-test address stop command from its CmdMessage value.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class InterruptGetSpeedAddressSignal extends BlueBaseSignal {


    @Override
    public String getSignal() {
        return ""+CmdMessage.MSG_SPEEDTESTADDR_STOP_H5.getValue();
    }
}

/*
 * Produces the parameterless DHCP stop command from its CmdMessage value.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class InterruptDHCPSignal extends BlueBaseSignal {

    @Override
    public String getSignal() {
        return "" + CmdMessage.MSG_DHCP_STOP_H5.getValue();
    }
}

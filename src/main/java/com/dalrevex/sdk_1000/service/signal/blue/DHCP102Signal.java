/*
 * Produces the parameterless DHCP start command from its CmdMessage value.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class DHCP102Signal extends BlueBaseSignal {

    public DHCP102Signal() {
        super();
    }

    @Override
    public String getSignal() {
        // The "" prefix turns the value into a String whatever type getValue returns.
        return "" + CmdMessage.MSG_DHCP_START_H5.getValue();
    }
}

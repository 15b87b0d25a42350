/*
 * Produces the parameterless PPPoE get command from its CmdMessage value.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class GetPPPOEIp107Signal extends BlueBaseSignal {


    @Override
    public String getSignal() {
        return "" + CmdMessage.MSG_PPPOE_GET_H5.getValue();
    }
}

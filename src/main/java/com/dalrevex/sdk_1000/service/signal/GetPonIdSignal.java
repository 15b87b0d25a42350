/*
 * Builds the PON ID query by prefixing the CmdMessage value with "CMD:"; it extends cmd.BaseSignal
 * rather than BlueBaseSignal.
 */
package com.dalrevex.sdk_1000.service.signal;

import com.dalrevex.sdk_1000.constant.CmdMessage;
import com.dalrevex.sdk_1000.service.signal.cmd.BaseSignal;

public class GetPonIdSignal extends BaseSignal {
    @Override
    public String getSignal() {
        return "CMD:" + CmdMessage.MSG_GET_PON_ID.getValue();
    }
}

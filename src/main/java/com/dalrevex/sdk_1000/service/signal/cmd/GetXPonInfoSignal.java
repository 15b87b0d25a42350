/*
 * Returns CMD: plus the PON-info query code as a fixed request without arguments.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class GetXPonInfoSignal extends BaseSignal {
    public GetXPonInfoSignal(){}
    @Override
    public String getSignal() {
        return "CMD:"+CmdMessage.MSG_PON_INFO_GET.getValue();
    }
}

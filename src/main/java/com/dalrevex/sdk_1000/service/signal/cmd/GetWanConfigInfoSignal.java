/*
 * Returns CMD: plus the WAN-info query code as a fixed request without arguments.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class GetWanConfigInfoSignal extends BaseSignal {
    public GetWanConfigInfoSignal(){}
    @Override
    public String getSignal() {
        return "CMD:"+CmdMessage.MSG_WAN_INFO_GET.getValue();
    }
}

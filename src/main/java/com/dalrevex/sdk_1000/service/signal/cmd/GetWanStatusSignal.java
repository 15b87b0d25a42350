/*
 * Returns CMD: plus the WAN-status query code as a fixed request without arguments.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class GetWanStatusSignal extends BaseSignal {
    public GetWanStatusSignal(){}
    @Override
    public String getSignal() {
        return "CMD:"+CmdMessage.MSG_WAN_STATUS_GET.getValue();
    }
}

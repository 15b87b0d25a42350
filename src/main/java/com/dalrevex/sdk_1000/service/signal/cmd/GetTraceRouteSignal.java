/*
 * Returns CMD: plus the traceroute query code, ending in a newline as GetRouteSignal's request
 * does.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class GetTraceRouteSignal extends BaseSignal {
    public GetTraceRouteSignal(){}
    @Override
    public String getSignal() {
        return "CMD:"+ CmdMessage.MSG_TRACEROUTE_GET.getValue()+"\n";
    }
}

/*
 * Returns CMD: plus the route query code, ending in a newline, unlike most argument-free requests
 * here.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class GetRouteSignal extends BaseSignal {
    public GetRouteSignal(){}
    @Override
    public String getSignal() {
        return "CMD:"+ CmdMessage.MSG_ROUTE_GET.getValue()+"\n";
    }
}

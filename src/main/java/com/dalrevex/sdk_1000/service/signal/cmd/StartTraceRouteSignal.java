/*
 * Builds the traceroute start request, writing the constructor's address as the IPADDRESS value.
 * Unlike GetTraceRouteSignal, it adds no newline.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class StartTraceRouteSignal extends BaseSignal {
    private String ipaddress;
    public StartTraceRouteSignal(String ipaddress){
        this.ipaddress = ipaddress;
    }
    @Override
    public String getSignal() {
        return "CMD:"+CmdMessage.MSG_TRACEROUTE.getValue()+",IPADDRESS:"+ipaddress;
    }
}

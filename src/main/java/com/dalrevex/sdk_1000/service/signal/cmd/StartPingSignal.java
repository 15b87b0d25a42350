/*
 * Builds the ping request from a target address, an optional WAN name and a repeat count. WANNAME
 * sits between IPADDRESS and COUNT. It is left out when the name is null or empty, which is always
 * the case with the two-argument constructor.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class StartPingSignal extends BaseSignal {
    private String ipaddress;
    private String name;
    private int count;
    public StartPingSignal(String ipaddress,int count){
        this.ipaddress = ipaddress;
        this.count = count;
    }
    public StartPingSignal(String ipaddress, String name,int count){
        this.ipaddress = ipaddress;
        this.count = count;
        this.name = name;
    }
    @Override
    public String getSignal() {
        return "CMD:"+CmdMessage.MSG_PING.getValue()+",IPADDRESS:"+ipaddress+(TextUtils.isEmpty(name)?"":(",WANNAME:"+name))+",COUNT:"+count;
    }
}

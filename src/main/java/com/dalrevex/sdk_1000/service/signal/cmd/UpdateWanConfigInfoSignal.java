/*
 * Builds the WAN settings request once, in the constructor, from a WanConfigInfo and stores it for
 * getSignal. getString sends booleans as 1 or 0, other values go in as concatenated text, and
 * PORTMAP ends the string as a bitmask of bound ports.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;
import com.dalrevex.sdk_1000.pojo.onutest.WanConfigInfo;

public class UpdateWanConfigInfoSignal extends BaseSignal {
    private String cmd;
    public UpdateWanConfigInfoSignal(WanConfigInfo wanConfigInfo) {
        cmd = "CMD:"+CmdMessage.MSG_WAN_SET.getValue() +",WANNAME:"+ wanConfigInfo.getWanIfName() +",ROUTEMODE:"+ wanConfigInfo.getRouteModel() +",IPMODE:"+ wanConfigInfo.getIpMode()
                +",ROUTESERVICETYPE:"+ wanConfigInfo.getServiceType() +",ENABLENAT:"+getString(wanConfigInfo.isNat())+",ENABLEVLAN:"+getString(wanConfigInfo.isVlanEnable())+",VLANID:"+ wanConfigInfo.getVlanId() +",8021P:"+ wanConfigInfo.getVlan8021p() +",IPVER:"+ wanConfigInfo.getIpver() +",IPADDRESS:"+ wanConfigInfo.getIpaddress() +",MASK:"+ wanConfigInfo.getMask() +",NETGATE:"+ wanConfigInfo.getGate() +",DNS:"+ wanConfigInfo.getDns() +",BACKDNS:"+ wanConfigInfo.getBackDns() +",USERNAME:"+wanConfigInfo.getUserName() +",PASSWORD:"+wanConfigInfo.getPassword() +",SERVERNAME:"+wanConfigInfo.getServerName() + ",PORTMAP:";
        // Port 4 is bit 8, port 3 is bit 4, port 2 is bit 2 and port 1 is bit 1. Binding ports 1
        // and 3 gives 1+4=5, and no bound port gives 0.
        int i = 0;
        if (wanConfigInfo.isBindPort4()) {
            i += 8;
        }

        if (wanConfigInfo.isBindPort3()) {
            i += 4;
        }

        if (wanConfigInfo.isBindPort2()) {
            i += 2;
        }

        if (wanConfigInfo.isBindPort1()) {
            i += 1;
        }

        cmd+=i;
    }

    @Override
    public String getSignal() {
        return cmd;
    }

    private static String getString(boolean b){
        return b?"1":"0";
    }
}

/*
 * Wraps a Linux ifconfig command that sets an address and a netmask on interface eth0.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class IfconfigSignal extends BlueBaseSignal {


    private String ipaddress;
    private String mask;

    public IfconfigSignal(String ipaddress, String mask) {
        this.ipaddress = ipaddress;
        this.mask = mask;
    }

    @Override
    public String getSignal() {
        // E.g. address "A" and mask "M" give "<value>,ifconfig eth0 A netmask M".
        return CmdMessage.MSG_LINUX_COMMAND_SET.getValue() + "," + "ifconfig eth0 " + ipaddress + " netmask " + mask;
    }
}

/*
 * Wraps a shell command that appends a nameserver line to /etc/resolv.conf.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class SetDnsSignal extends BlueBaseSignal {

    private String dns;

    public SetDnsSignal(String dns) {
        this.dns = dns;
    }

    @Override
    public String getSignal() {
        // Because ">>" appends, each run adds another line; e.g. dns "D" adds "nameserver D".
        return CmdMessage.MSG_LINUX_COMMAND_SET.getValue() + "," + "echo 'nameserver " + dns + "' >> /etc/resolv.conf";
    }
}

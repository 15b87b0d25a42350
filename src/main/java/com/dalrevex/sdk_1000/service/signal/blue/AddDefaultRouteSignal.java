/*
 * Wraps a Linux command that sets the default gateway to the given route.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class AddDefaultRouteSignal extends BlueBaseSignal {
    private String route;

    public AddDefaultRouteSignal(String route) {
        this.route = route;
    }

    @Override
    public String getSignal() {
        // E.g. route "G" gives "<value>,route add default gw G"; a null route is printed as
        // "null".
        return CmdMessage.MSG_LINUX_COMMAND_SET.getValue() + ",route add default gw " + route;
    }
}

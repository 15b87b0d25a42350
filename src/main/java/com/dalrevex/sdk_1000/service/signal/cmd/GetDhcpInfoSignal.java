/*
 * Builds the DHCP info query, which sends the MSG_LAN_INFO_GET code.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

/**
 * 获取dhcp信息
 */
public class GetDhcpInfoSignal extends BaseSignal {

    @Override
    public String getSignal() {
        return "CMD:" + CmdMessage.MSG_LAN_INFO_GET.getValue();
    }
}

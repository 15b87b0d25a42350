/*
 * Builds the ping query from the MSG_PING_GET code.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

/**
 * 获取ping
 */
public class GetPingSignal extends BaseSignal {

    @Override
    public String getSignal() {
        // This body already ends in "\n", so getSignalValue sends "\n\r\n" after the code.
        return "CMD:" + CmdMessage.MSG_PING_GET.getValue() + "\n";
    }
}

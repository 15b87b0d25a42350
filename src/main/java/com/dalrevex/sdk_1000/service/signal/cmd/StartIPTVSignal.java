/*
 * Returns CMD: plus the IPTV start code followed by a trailing comma, with no arguments.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class StartIPTVSignal extends BaseSignal {
    public StartIPTVSignal(){}
    @Override
    public String getSignal() {
        return "CMD:"+CmdMessage.MSG_START_IPTV.getValue()+",";
    }
}

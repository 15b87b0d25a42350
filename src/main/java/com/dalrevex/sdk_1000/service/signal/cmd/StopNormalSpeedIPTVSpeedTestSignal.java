/*
 * Returns CMD: plus the stop-IPTV code as a fixed request with no arguments attached.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class StopNormalSpeedIPTVSpeedTestSignal extends BaseSignal {
    public StopNormalSpeedIPTVSpeedTestSignal(){}
    @Override
    public String getSignal() {
        return "CMD:"+CmdMessage.MSG_STOP_IPTV.getValue();
    }
}

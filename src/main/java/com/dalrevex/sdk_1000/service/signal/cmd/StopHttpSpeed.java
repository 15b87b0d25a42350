/*
 * Returns CMD: plus the stop-HTTP-speed-test code, the same string StopHttpSpeedTestSignal
 * returns.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class StopHttpSpeed extends BaseSignal {
    public StopHttpSpeed(){}
    @Override
    public String getSignal() {
        return "CMD:"+CmdMessage.MSG_STOP_HTTP_SPEEDTEST.getValue();
    }
}

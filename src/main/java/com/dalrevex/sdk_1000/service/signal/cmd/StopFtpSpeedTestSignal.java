/*
 * Returns CMD: plus the stop-FTP-speed-test code as a fixed request without arguments.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class StopFtpSpeedTestSignal extends BaseSignal {
    public StopFtpSpeedTestSignal(){}
    @Override
    public String getSignal() {
        return "CMD:"+ CmdMessage.MSG_STOP_FTP_SPEEDTEST.getValue();
    }
}

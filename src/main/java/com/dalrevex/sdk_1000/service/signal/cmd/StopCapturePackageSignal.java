/*
 * Returns CMD: plus the stop-capture code as a fixed request without arguments.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class StopCapturePackageSignal extends BaseSignal {
    public StopCapturePackageSignal(){}
    @Override
    public String getSignal() {
        return "CMD:"+ CmdMessage.MSG_STOP_TCPDUMP.getValue();
    }
}

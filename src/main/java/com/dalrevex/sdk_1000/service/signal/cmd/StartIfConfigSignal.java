/*
 * Returns CMD: plus the ifconfig code as a fixed request without arguments.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class StartIfConfigSignal extends BaseSignal {
    public StartIfConfigSignal(){}
    @Override
    public String getSignal() {
        return "CMD:"+CmdMessage.MSG_IFCONFIG.getValue();
    }
}

/*
 * Returns CMD: plus the switch-mode query code as a fixed request without arguments.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class GetSwitchModeTypeSignal extends BaseSignal {
    public GetSwitchModeTypeSignal(){}
    @Override
    public String getSignal() {
        return "CMD:"+ CmdMessage.MSG_SWITCH_MODE_GET.getValue();
    }
}

/*
 * Builds the switch-mode set request and writes the constructor's mode as a decimal MODE value, so
 * mode 1 gives ...,MODE:1.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class SetSwitchModeSignal extends BaseSignal {
    private int mode;
    public SetSwitchModeSignal(int mode){
        this.mode = mode;
    }
    @Override
    public String getSignal() {
        return "CMD:"+CmdMessage.MSG_SWITCH_MODE_SET.getValue()+",MODE:"+mode;
    }
}

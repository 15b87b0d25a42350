/*
 * Builds the open-GPIO request and writes the constructor's port as a decimal PORT value, so port
 * 2 gives ...,PORT:2.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class OpenGpioSignal extends BaseSignal {
    private int port;
    public OpenGpioSignal(int port){
        this.port = port;
    }
    @Override
    public String getSignal() {
        return "CMD:"+CmdMessage.MSG_OPEN_GPIO.getValue()+",PORT:"+port;
    }
}

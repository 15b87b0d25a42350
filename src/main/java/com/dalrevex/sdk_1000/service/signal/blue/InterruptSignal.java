/*
 * Produces the generic interrupt command from its CmdMessage value; the command text carries no
 * parameters, and either constructor may be used.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class InterruptSignal extends BlueBaseSignal {

    private String type;

    public InterruptSignal(String type) {
        this.type = type;
    }

    public InterruptSignal() {
    }

    @Override
    public String getSignal() {
        return "" + CmdMessage.MSG_INTERRUPT_H5.getValue();
    }
}

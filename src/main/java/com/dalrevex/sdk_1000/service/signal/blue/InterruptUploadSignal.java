/*
 * Produces the parameterless command to stop a result upload, taken from its CmdMessage value.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class InterruptUploadSignal extends BlueBaseSignal {

    @Override
    public String getSignal() {
        return "" + CmdMessage.MSG_STOP_UPLOAD_RESULT_H5.getValue();
    }
}

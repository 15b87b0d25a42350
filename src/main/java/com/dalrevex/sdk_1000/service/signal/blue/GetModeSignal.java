/*
 * Produces the version-info report command; it returns the same text as GetVersionSignal.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class GetModeSignal extends BlueBaseSignal {

    @Override
    public String getSignal() {
        return "" + CmdMessage.MSG_VERSIONINFO_REPORT_H5.getValue();
    }
}

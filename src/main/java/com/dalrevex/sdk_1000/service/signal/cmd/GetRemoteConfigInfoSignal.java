/*
 * Returns the fixed CMD: prefix plus the remote-info query code; the request takes no arguments.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class GetRemoteConfigInfoSignal extends BaseSignal {
    public GetRemoteConfigInfoSignal(){}
    @Override
    public String getSignal() {
        return "CMD:"+CmdMessage.MSG_REMOTE_INFO_GET.getValue();
    }
}

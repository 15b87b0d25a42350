/*
 * Builds the command that deletes a WAN connection, named by the interface name taken from
 * WanConfigInfo.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;
import com.dalrevex.sdk_1000.pojo.onutest.WanConfigInfo;

public class DeleteWanConfigInfoSignal extends BaseSignal {
    private String data;
    /**
     * The text is built once here, so later changes to info do not affect it; a null info throws.
     */
    public DeleteWanConfigInfoSignal(WanConfigInfo info) {
        StringBuilder sb = new StringBuilder();
        sb.append("CMD:");
        sb.append(CmdMessage.MSG_WAN_DELETE.getValue());
        sb.append(",WANNAME:");
        sb.append(info.getWanIfName());
        data = sb.toString();
    }

    @Override
    public String getSignal() {
        return data;
    }
}

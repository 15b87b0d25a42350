/*
 * Builds the query for the PPPoE dial status of one WAN connection, named by its WAN name.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

/**
 * 查询pppoe拨号状态
 */
public class GetPPPoeStatusSignal extends BaseSignal {

    /**
     * wan口
     */
    private String wanName;

    public GetPPPoeStatusSignal(String wanName) {
        this.wanName = wanName;
    }

    @Override
    public String getSignal() {
        // The WAN name is sent as given, so a null name is written as "null".
        return "CMD:" + CmdMessage.MSG_PPPOE_STATUS_GET.getValue() + ",WANNAME:" + wanName;
    }
}

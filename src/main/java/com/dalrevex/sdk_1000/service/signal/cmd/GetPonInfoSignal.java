/*
 * Builds the query for PON port info; it carries only the MSG_PON_INFO_GET code.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

/**
 * 获取pon口信息
 */
public class GetPonInfoSignal extends BaseSignal {

    @Override
    public String getSignal() {
        return "CMD:" + CmdMessage.MSG_PON_INFO_GET.getValue();
    }
}

/*
 * Builds the query for the PON port type; it carries only the MSG_PON_TYPE_GET code.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

/**
 * 获取pon口的类型
 */
public class GetPonTypeSignal extends BaseSignal {

    @Override
    public String getSignal() {
        return "CMD:" + CmdMessage.MSG_PON_TYPE_GET.getValue();
    }
}

/*
 * Builds the TR069 info query; it sends the MSG_TR069_INFO_GET code.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

/**
 * 获取tr069信息
 */
public class GetItmsInfoSignal extends BaseSignal {

    @Override
    public String getSignal() {
        return "CMD:" + CmdMessage.MSG_TR069_INFO_GET.getValue();
    }
}

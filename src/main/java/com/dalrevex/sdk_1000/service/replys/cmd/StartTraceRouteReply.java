/*
 * Stores the trace-route reply exactly as received, null and newlines included. It is kept in a
 * public field that getData also returns.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;

public class StartTraceRouteReply extends CMDReplyBase {

    public String data;

    @Override
    public void initData(String data) {
        super.initData(data);
        this.data = data;
    }

    public String getData() {
        return data;
    }
}

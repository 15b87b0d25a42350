/*
 * Keeps the WiFi configuration reply exactly as given. The constructor sets it first, and initData
 * replaces it after the base class has handled the reply.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;

public class GetWifiConfigReply extends CMDReplyBase {
    public String data;

    public GetWifiConfigReply(String data) {
        this.data = data;
    }

    @Override
    public void initData(String data) {
        super.initData(data);
        this.data = data;
    }
}

/*
 * Stores the reply text unchanged, including newlines or null, and hands it back through getData.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;

public class GetPingReply extends CMDReplyBase {

    private String data;
    @Override
    public void initData(String data) {
        super.initData(data);
        this.data = data;
    }

    public String getData() {
        return data;
    }
}

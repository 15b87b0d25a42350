/*
 * Keeps the reply in the public data field with surrounding whitespace trimmed; inner newlines
 * remain.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;

public class GetPPPoeStatusReply extends CMDReplyBase {

    public String data;

    @Override
    public void initData(String data) {
        super.initData(data);
        this.data = data.trim();
    }
}

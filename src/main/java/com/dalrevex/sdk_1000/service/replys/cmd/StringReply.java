/*
 * Holds a reply as plain text, exposed through getData. The constructor sets it first, and
 * initData replaces it unchanged after the base class sees it.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;

public class StringReply extends CMDReplyBase {
    private String data;
    public StringReply(String data) {
        this.data = data;
    }

    @Override
    public void initData(String data) {
        super.initData(data);
        this.data = data;
    }

    public String getData() {
        return data;
    }
}

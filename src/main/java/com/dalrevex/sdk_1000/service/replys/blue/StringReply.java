/*
 * Holds a reply as plain text: the constructor sets it, each initData call replaces it, and
 * getData returns the latest value.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

public class StringReply extends BlueReplyBase {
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

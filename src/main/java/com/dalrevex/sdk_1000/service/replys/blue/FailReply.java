/*
 * Wraps a failure text in a reply object; the text is set once by the constructor.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

public class FailReply extends BlueReplyBase {
    public String msg;

    public FailReply(String msg) {
        this.msg = msg;
    }
}

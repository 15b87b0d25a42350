/*
 * Adds no fields or parsing to BlueReplyBase and has only a no-argument constructor.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

/**
 * 未知的Reply
 */
public class UnKnowReply extends BlueReplyBase {
    public UnKnowReply() {

    }
}

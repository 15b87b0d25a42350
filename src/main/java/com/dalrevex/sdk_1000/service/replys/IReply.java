/*
 * Contract for replies: initData takes the reply text, and errMsg returns an error message.
 */
package com.dalrevex.sdk_1000.service.replys;

public interface IReply {
    void initData(String data);

    String errMsg();
}

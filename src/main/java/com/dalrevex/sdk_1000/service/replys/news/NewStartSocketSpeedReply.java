/*
 * Handles the reply to starting a socket speed test; it sets timeOut to 2000 and leaves isSuccess
 * untouched unless the success codes appear.
 */
package com.dalrevex.sdk_1000.service.replys.news;

/**
 * 描述：开始测试socket测速的服务类
 */
public class NewStartSocketSpeedReply extends NewReplyBase {

    @Override
    public void initData(String data) {
        super.initData(data);
        data = data.trim();
        timeOut = 2000L;
        // CMD:53 with INFO:0 marks success.
        if (data.contains("CMD:53") && data.contains("INFO:0")) {
            isSuccess = true;
        }
    }
}

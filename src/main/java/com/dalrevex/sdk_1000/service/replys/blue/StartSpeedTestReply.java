/*
 * Hands a speed-test start reply to the base initData and writes the raw text to the debug log.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

import com.dalrevex.sdk_1000.util.LogcatUtil;

public class StartSpeedTestReply extends BlueReplyBase {
    public String data;
    public boolean isSuccess;

    public StartSpeedTestReply() {

    }

    @Override
    public void initData(String data) {
        super.initData(data);

        LogcatUtil.d(data);
    }
}

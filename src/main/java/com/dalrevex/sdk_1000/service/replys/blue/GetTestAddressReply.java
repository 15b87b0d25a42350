/*
 * Logs a test-address reply and keeps its text through the base class; no values are extracted.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

import com.dalrevex.sdk_1000.util.LogcatUtil;

public class GetTestAddressReply extends BlueReplyBase {
    public String data;
    public boolean isSuccess;

    @Override
    public void initData(String dataStr) {
        super.initData(dataStr);
        LogcatUtil.d(dataStr);
    }
}

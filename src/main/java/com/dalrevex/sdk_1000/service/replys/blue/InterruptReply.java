/*
 * Logs a generic interrupt reply and stores the raw text through BlueReplyBase.initData.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

import com.dalrevex.sdk_1000.util.LogcatUtil;

public class InterruptReply extends BlueReplyBase {
    public String data;
    public boolean isSuccess;

    @Override
    public void initData(String dataStr) {
        super.initData(dataStr);
        LogcatUtil.d(dataStr);
    }

}

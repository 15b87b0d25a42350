/*
 * Logs the reply to a DHCP interrupt and keeps its text through BlueReplyBase.initData.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

import com.dalrevex.sdk_1000.util.LogcatUtil;

public class InterruptDHCPReply extends BlueReplyBase {
    public String data;
    public boolean isSuccess;

    @Override
    public void initData(String dataStr) {
        super.initData(dataStr);
        LogcatUtil.d(dataStr);
    }

}

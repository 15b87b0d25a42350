/*
 * Passes reply handling entirely to CMDReplyBase and keeps no parsed fields of its own.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;

public class ConnectWifiReply extends CMDReplyBase {
    @Override
    public void initData(String data) {
        super.initData(data);
    }



}

/*
 * Holds the text given to its constructor in data. initData only passes the reply on to
 * CMDReplyBase and leaves data unchanged.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;

public class GetConnectWifiInfoReply extends CMDReplyBase {

    public String data;

    public GetConnectWifiInfoReply(String data) {
        this.data = data;
    }

    @Override
    public void initData(String data) {
        super.initData(data);
    }

}

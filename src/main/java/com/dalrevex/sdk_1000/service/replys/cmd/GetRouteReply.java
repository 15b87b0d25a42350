package com.dalrevex.sdk_1000.service.replys.cmd;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;

/**
 * Routing table of the ONU (CMD 42). Only a whole table, from its header to END, counts.
 */
public class GetRouteReply extends CMDReplyBase {

    private String data;

    @Override
    public void initData(String data) {
        super.initData(data);
        data = data.replace("CMD:42,", "");
        if (data.contains("Kernel IP routing table") && data.contains("END")) {
            setSuccess(true);
            this.data = data;
        }
    }

    public String getData() {
        return data;
    }
}

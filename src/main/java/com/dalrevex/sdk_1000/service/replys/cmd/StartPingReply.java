/*
 * Stores the raw ping reply, newlines included, but only when it is non-empty; otherwise data
 * keeps its previous value.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;

public class StartPingReply extends CMDReplyBase {

    private String data;

    @Override
    public void initData(String data) {
        super.initData(data);
        if (!TextUtils.isEmpty(data)) {
            this.data = data;
        }
    }
}

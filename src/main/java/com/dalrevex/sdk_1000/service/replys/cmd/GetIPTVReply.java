/*
 * Keeps the reply text with every newline removed for getData. Null or empty input skips the
 * assignment, leaving data as it was.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;

public class GetIPTVReply extends CMDReplyBase {

    private String data;

    @Override
    public void initData(String data) {
        super.initData(data);
        if (!TextUtils.isEmpty(data)) {
            data = data.replace("\n", "");
            this.data = data;
        }
    }

    public String getData() {
        return data;
    }
}

/*
 * Keeps the raw reply text for getData, unchanged and with its newlines intact. Null or empty
 * input leaves data null.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;

public class DoSwitchModeReply extends CMDReplyBase {

    private String data;

    @Override
    public void initData(String data) {
        super.initData(data);
        if (!TextUtils.isEmpty(data)) {
            this.data = data;
        }
    }

    public String getData() {
        return data;
    }
}

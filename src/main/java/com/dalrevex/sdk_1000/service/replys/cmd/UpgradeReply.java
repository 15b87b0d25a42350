/*
 * Keeps the upgrade reply with newlines removed and returns it through getData. A null or empty
 * reply leaves data null.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;

public class UpgradeReply extends CMDReplyBase {
    private String data;
    @Override
    public void initData(String data) {
        super.initData(data);
        if (!TextUtils.isEmpty(data)){
            this.data = data.replace("\n", "");
        }
    }

    public String getData() {
        return data;
    }

}

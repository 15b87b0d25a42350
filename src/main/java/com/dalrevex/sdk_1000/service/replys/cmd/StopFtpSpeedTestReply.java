/*
 * Keeps only the INFO value of the newline-stripped reply, not the reply itself. isSuccess is true
 * when that value equals "0"; a null or empty reply leaves it null, which means failure.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.CommonUtil;

public class StopFtpSpeedTestReply extends CMDReplyBase {
    private String data;

    @Override
    public void initData(String data) {
        super.initData(data);
        if (!TextUtils.isEmpty(data)){
            this.data = CommonUtil.getValue("INFO", data.replace("\n", ""));
        }
    }

    @Override
    public boolean isSuccess() {
        return "0".equals(data);
    }
}

/*
 * Reports success only when the INFO value of the newline-stripped reply is exactly "0". A null or
 * empty reply leaves result null, so isSuccess returns false.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.CommonUtil;

public class OpenGpioReply extends CMDReplyBase {
    private String result;

    @Override
    public void initData(String data) {
        super.initData(data);
        if (!TextUtils.isEmpty(data)){
            this.result = CommonUtil.getValue("INFO", data.replace("\n", ""));
        }
    }

    @Override
    public boolean isSuccess() {
        return "0".equals(result);
    }
}

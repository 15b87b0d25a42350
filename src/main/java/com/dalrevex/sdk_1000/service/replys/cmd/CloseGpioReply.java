/*
 * Keeps the INFO value of a reply and reports success only when that value is exactly "0".
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.CommonUtil;

public class CloseGpioReply extends CMDReplyBase {
    private String result;

    @Override
    public void initData(String data) {
        super.initData(data);
        if (!TextUtils.isEmpty(data)) {
            data = data.replace("\n", "");
            this.result = CommonUtil.getValue("INFO", data);
        }
    }

    @Override
    public boolean isSuccess() {
        // Empty or null input leaves result null, and this check treats that as failure. Only
        // newlines are removed, not spaces, so " 0" also fails.
        return "0".equals(result);
    }


}

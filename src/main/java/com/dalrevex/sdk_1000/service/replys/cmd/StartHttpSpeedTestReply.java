/*
 * Keeps the newline-stripped reply and reads its INFO value only when isSuccess is called; success
 * means INFO is exactly "0". A null or empty reply is not stored.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.CommonUtil;

public class StartHttpSpeedTestReply extends CMDReplyBase {

    private String data;

    @Override
    public void initData(String data) {
        super.initData(data);
        if (!TextUtils.isEmpty(data)) {
            this.data = data.replace("\n", "");
        }
    }

    @Override
    public boolean isSuccess() {
        String info = CommonUtil.getValue("INFO", data);
        return "0".equals(info);
    }

}

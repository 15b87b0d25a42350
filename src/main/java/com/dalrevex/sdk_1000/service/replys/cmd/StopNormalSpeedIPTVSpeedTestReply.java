/*
 * Sets the public isSuccess field from the INFO value of the newline-stripped reply, true only for
 * "0". A null or empty reply leaves it false. The inherited isSuccess method is not overridden
 * here.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.CommonUtil;

public class StopNormalSpeedIPTVSpeedTestReply extends CMDReplyBase {

    private String result;
    public boolean isSuccess;

    @Override
    public void initData(String data) {
        super.initData(data);
        if (!TextUtils.isEmpty(data)){
            this.result = CommonUtil.getValue("INFO", data.replace("\n", ""));
            this.isSuccess = "0".equals(result);
        }
    }
}

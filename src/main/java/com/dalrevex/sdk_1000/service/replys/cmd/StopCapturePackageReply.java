/*
 * isSuccess compares the reply's INFO value, read after stripping newlines, with "0". A null or
 * empty reply never sets result, so it reports failure.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.CommonUtil;

public class StopCapturePackageReply extends CMDReplyBase {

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

/*
 * Parses an IP query reply. INFO takes precedence, so text that contains both keys leaves address
 * unset; otherwise a trimmed, non-empty ADDRESS value sets isSuccess.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.util.LogcatUtil;
import com.dalrevex.sdk_1000.util.StringUtils;

public class GetIpReply extends BlueReplyBase {
    public String data;
    public String info;
    public String address;
    public boolean isSuccess;

    @Override
    public void initData(String str) {
        super.initData(str);
        LogcatUtil.d(str);
        if (str.contains("INFO")) {
            info = StringUtils.getValue(str, "INFO");
            info = info.trim();

        } else if (str.contains("ADDRESS")) {
            address = StringUtils.getValue(str, "ADDRESS");
            address = address.trim();
            if (!TextUtils.isEmpty(address))
                isSuccess = true;

        }

    }
}

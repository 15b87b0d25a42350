/*
 * Parses a LAN test reply: the trimmed INFO value is kept and an exact "0" sets isSuccess; text
 * without INFO leaves both fields unset.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

import com.dalrevex.sdk_1000.util.LogcatUtil;
import com.dalrevex.sdk_1000.util.StringUtils;

public class LanTestReply extends BlueReplyBase {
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
            if (info.equals("0")) isSuccess = true;
        }

    }
}

/*
 * Parses a PPPoE IP reply the same way GetIpReply does: if INFO is present it is read and trimmed
 * and ADDRESS is ignored; otherwise a trimmed, non-empty ADDRESS sets this class's isSuccess.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.util.LogcatUtil;
import com.dalrevex.sdk_1000.util.StringUtils;

public class GetPPPOEIpReply extends BlueReplyBase {
    public String data;
    public String info;
    public String address;
    public boolean isSuccess;

    @Override
    public void initData(String dataStr) {
        super.initData(dataStr);
        LogcatUtil.d(dataStr);
        if (dataStr.contains("INFO")) {
            info = StringUtils.getValue(dataStr, "INFO");
            info = info.trim();
        } else if (dataStr.contains("ADDRESS")) {
            address = StringUtils.getValue(dataStr, "ADDRESS");
            address = address.trim();
            if (!TextUtils.isEmpty(address))
                isSuccess = true;
        }

    }
}

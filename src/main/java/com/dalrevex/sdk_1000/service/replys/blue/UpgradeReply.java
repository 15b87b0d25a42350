/*
 * Reads an INFO status from an upgrade reply and treats an INFO value of 0 as success.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

import com.dalrevex.sdk_1000.util.LogcatUtil;
import com.dalrevex.sdk_1000.util.StringUtils;

public class UpgradeReply extends BlueReplyBase {
    public String data;
    public boolean isSuccess;
    public String info;
    public String address;

    public UpgradeReply() {

    }

    @Override
    public void initData(String data) {
        super.initData(data);

        LogcatUtil.d(data);

        // Without an INFO key, info stays null and isSuccess keeps its default of false.
        if (data.contains("INFO")) {
            info = StringUtils.getValue(data, "INFO").trim();
            if (info.equals("0")) {
                isSuccess = true;
            }
        }
    }
}

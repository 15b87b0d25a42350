/*
 * Reads an INFO status from a WireShark start reply and treats an INFO value of 0 as success.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

import com.dalrevex.sdk_1000.util.LogcatUtil;
import com.dalrevex.sdk_1000.util.StringUtils;

public class StartWireSharkReply extends BlueReplyBase {
    public String data;
    public boolean isSuccess;
    public String info;
    public String address;

    public StartWireSharkReply() {

    }

    @Override
    public void initData(String data) {
        super.initData(data);

        LogcatUtil.d(data);

        // With no INFO key, info stays null and isSuccess stays false; a value that trims to 0 is
        // the only success case.
        if (data.contains("INFO")) {
            info = StringUtils.getValue(data, "INFO").trim();
            if (info.equals("0")) {
                isSuccess = true;
            }
        }
    }
}

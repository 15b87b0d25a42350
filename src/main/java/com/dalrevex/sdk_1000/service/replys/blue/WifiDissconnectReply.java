/*
 * Reads an INFO status from a Wi-Fi disconnect reply and treats an INFO value of 0 as success.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

import com.dalrevex.sdk_1000.util.LogcatUtil;
import com.dalrevex.sdk_1000.util.StringUtils;

public class WifiDissconnectReply extends BlueReplyBase {
    public String data;
    public boolean isSuccess;
    public String info;
    public String address;

    public WifiDissconnectReply() {

    }

    @Override
    public void initData(String data) {
        super.initData(data);

        LogcatUtil.d(data);

        // With no INFO key, info stays null; any trimmed value other than 0 is kept in info but
        // leaves isSuccess false.
        if (data.contains("INFO")) {
            info = StringUtils.getValue(data, "INFO").trim();
            if (info.equals("0")) {
                isSuccess = true;
            }
        }
    }
}

/*
 * Reads an INFO status from a Wi-Fi connect reply and marks success only when the trimmed value is
 * 0.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.util.LogcatUtil;
import com.dalrevex.sdk_1000.util.StringUtils;

public class WifiConnectReply extends BlueReplyBase {
    public String data;
    public boolean isSuccess;
    public String info;
    public String address;

    public WifiConnectReply() {

    }

    @Override
    public void initData(String data) {
        super.initData(data);

        LogcatUtil.d(data);

        if (data.contains("INFO")) {
            info = StringUtils.getValue(data, "INFO").trim();
            // An empty value or any value other than 0 leaves isSuccess false, and with no INFO
            // key info stays null.
            if (!TextUtils.isEmpty(info)&&info.equals("0")) {
                isSuccess = true;
            }
        }
    }
}

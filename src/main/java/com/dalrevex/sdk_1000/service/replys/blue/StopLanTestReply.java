/*
 * Reads a LAN-test stop reply: an INFO value is stored in info, or else an ADDRESS value goes to
 * address and marks success.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.util.LogcatUtil;
import com.dalrevex.sdk_1000.util.StringUtils;

public class StopLanTestReply extends BlueReplyBase {
    public String data;
    public boolean isSuccess;
    public String info;
    public String address;

    public StopLanTestReply() {

    }

    @Override
    public void initData(String data) {
        super.initData(data);

        LogcatUtil.d(data);

        if (data.contains("INFO")) {
            info = StringUtils.getValue(data, "INFO").trim();
        } else if (data.contains("ADDRESS")) {
            address = StringUtils.getValue(data, "ADDRESS").trim();
            // An ADDRESS whose value trims to empty still leaves isSuccess false.
            if (!TextUtils.isEmpty(address)) {
                isSuccess = true;
            }
        }
    }
}

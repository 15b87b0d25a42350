/*
 * Stores an INFO value in info, or otherwise keeps the whole reply text in data and marks success.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

import com.dalrevex.sdk_1000.util.LogcatUtil;
import com.dalrevex.sdk_1000.util.StringUtils;

public class WifiIwconfigReply extends BlueReplyBase {
    public String data;
    public boolean isSuccess;
    public String info;
    public String address;

    public WifiIwconfigReply() {

    }

    @Override
    public void initData(String data) {
        super.initData(data);

        LogcatUtil.d(data);

        if (data.contains("INFO")) {
            info = StringUtils.getValue(data, "INFO").trim();
        } else{
            this.data=data;
            isSuccess = true;
        }
    }
}

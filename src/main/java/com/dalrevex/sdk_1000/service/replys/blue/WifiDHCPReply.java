/*
 * Reads a DHCP reply: an INFO value is stored in info, or else an ADDRESS value is stored in
 * address.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

import com.dalrevex.sdk_1000.util.LogcatUtil;
import com.dalrevex.sdk_1000.util.StringUtils;

public class WifiDHCPReply extends BlueReplyBase {
    public String data;
    public boolean isSuccess;
    public String info;
    public String address;

    public WifiDHCPReply() {

    }

    @Override
    public void initData(String data) {
        super.initData(data);

        LogcatUtil.d(data);

        if (data.contains("INFO")) {
            info = StringUtils.getValue(data, "INFO").trim();
        } else if (data.contains("ADDRESS")) {
            isSuccess = true;
            address = StringUtils.getValue(data, "ADDRESS").trim();
        }
    }
}

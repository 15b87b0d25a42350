/*
 * Parses a dial-up reply into an IP address, a DNS value and an error or info text, which
 * getResult then turns into a display message. initData must run before getResult, and data must
 * not be null because contains is called on it.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

import com.dalrevex.sdk_1000.util.CommonUtil;
import com.dalrevex.sdk_1000.util.LogcatUtil;

public class PPPOEReply extends BlueReplyBase {
    public String data;
    public boolean isSuccess;
    public String info;
    public String ipAddress;
    public String dns;

    public PPPOEReply() {
    }

    @Override
    public void initData(String data) {
        super.initData(data);

        LogcatUtil.d(data);

        // Only an ADDRESS key marks success; a reply with just DNS, ERROR or INFO leaves isSuccess
        // false.
        if (data.contains("ADDRESS")) {
            ipAddress = CommonUtil.getValue("ADDRESS", data).trim();
            isSuccess = true;
        }
        if (data.contains("DNS")) {
            // Unlike the address and info values, the DNS value is kept exactly as getValue
            // returns it, without trimming.
            dns = CommonUtil.getValue("DNS", data);
        }
        if (data.contains("ERROR")) {
            info = CommonUtil.getValue("ERROR", data).trim();
        }
        // This check runs after the ERROR one, so when a reply holds both keys the INFO value
        // replaces the ERROR text in info.
        if (data.contains("INFO")) {
            info = CommonUtil.getValue("INFO", data).trim();
        }
    }

    public String getResult() {
        if (isSuccess) {
            return "IP地址：" + ipAddress + "\n" + "DNS：" + dns;
        } else {
            if ("PASSWD ERROR".equals(info)) {
                return "拨号失败：(691)密码错误";
            }
            if ("USERNAME ERROR".equals(info)) {
                return "拨号失败：(691)账号错误";
            }
            // Any other failure ends up here, including a null info, which string concatenation
            // turns into the text null.
            return "拨号超时" + info;
        }
    }
}

/*
 * Reads INFO, ADDRESS and DNS values from the text of a DHCP reply; finding ADDRESS marks success.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

import com.dalrevex.sdk_1000.util.CommonUtil;

public class DHCPReply extends BlueReplyBase {
    public String data;
    public String info;
    public String address;
    public String dns;
    public boolean isSuccess;

    @Override
    public void initData(String dataStr) {
        super.initData(dataStr);
        if (dataStr.contains("INFO")) {
            info = CommonUtil.getValue("INFO", dataStr);
        }
        if (dataStr.contains("ADDRESS")) {
            isSuccess = true;
            address = CommonUtil.getValue("ADDRESS", dataStr);
        }
        if (dataStr.contains("DNS"))
            dns = CommonUtil.getValue("DNS", dataStr);
    }

    /**
     * Once an ADDRESS was seen, returns the address and DNS on separate labelled lines; otherwise
     * returns the INFO text, which is null if no INFO came.
     */
    public String getAddress() {
        if (isSuccess) {
            return "\nIP地址：" + address + "\nDNS：" + dns;
        } else {
            return info;
        }
    }
}

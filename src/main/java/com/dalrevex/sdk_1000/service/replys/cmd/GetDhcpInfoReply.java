/*
 * Builds a DhcpInfo from keyed values in the reply. DHCPENABLE becomes a boolean, and the
 * addresses and masks are stored as text.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.pojo.onutest.DhcpInfo;
import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.CommonUtil;

public class GetDhcpInfoReply extends CMDReplyBase {

    private DhcpInfo dhcpInfo;

    public DhcpInfo getDhcpInfo() {
        return dhcpInfo;
    }

    @Override
    public void initData(String data) {
        super.initData(data);
        if (!TextUtils.isEmpty(data)) {
            data = data.replace("\n", "");
            this.dhcpInfo = new DhcpInfo();
            // getIntValue maps a missing or non-numeric value to 1000, so only a value that parses
            // as 1 enables DHCP. A value of "0", "abc", or a missing key all give false.
            if (1 == getIntValue(CommonUtil.getValue("DHCPENABLE", data))) {
                dhcpInfo.setDhcpEnable(true);
            } else {
                dhcpInfo.setDhcpEnable(false);
            }
            dhcpInfo.setDhcpEndIp(CommonUtil.getValue("DHCPENDIP", data));
            dhcpInfo.setDhcpMask("255.255.255.0");
            dhcpInfo.setDhcpStartIp(CommonUtil.getValue("DHCPSTARTIP", data));
            dhcpInfo.setIpAddress(CommonUtil.getValue("IPADDRESS", data));
            dhcpInfo.setMask(CommonUtil.getValue("MASK", data));
        }
    }

    /**
     * Integer.valueOf throws on bad text, and that exception is caught here. Both null and
     * unparseable input, such as " 1" with a leading space, return 1000.
     */
    private static int getIntValue(String stringValue) {
        if (stringValue == null) {
            return 1000;
        }
        try {
            return Integer.valueOf(stringValue);
        } catch (Exception e) {
            return 1000;
        }
    }
}

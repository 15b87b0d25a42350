/*
 * Parses a PPPoE dial reply into IP address, DNS and an error or info text. getResult turns these
 * into a user-facing Chinese message.
 */
package com.dalrevex.sdk.service.replys.blue;

import com.dalrevex.sdk.util.CommonUtil;
import com.dalrevex.sdk.util.LogcatUtil;

public class PPPOEReply extends BlueReplyBase {

	public boolean isSuccess;
	public String info;
	public String ipAddress;
	public String dns;
	public String data;

	public void initData(String data) {
		super.initData(data);
		LogcatUtil.d(data);
		if (data.contains("ADDRESS")) {
			ipAddress = CommonUtil.getValue("ADDRESS", data).trim();
			// Any ADDRESS key counts as success, whatever error text the reply also carries.
			isSuccess = true;
		}
		if (data.contains("DNS")) {
			dns = CommonUtil.getValue("DNS", data);
		}
		if (data.contains("ERROR")) {
			this.info = CommonUtil.getValue("ERROR", data).trim();
		}
		// INFO is read after ERROR, so when both keys appear the INFO value ends up in info.
		if (data.contains("INFO")) {
			this.info = CommonUtil.getValue("INFO", data).trim();
		}
	}

	public String getResult() {
		if (isSuccess) {
			return "IP地址："+ipAddress +"\nDNS："+dns;
		} else {
			// The two exact error strings map to the 691 password and account messages. Any other
			// info value is appended to the timeout text.
			if (info.equals("PASSWD ERROR")) {
				return "拨号失败：(691)密码错误";
			} else if (info.equals("USERNAME ERROR")) {
				return "拨号失败：(691)账号错误";
			} else {
				return "拨号超时"+ info;
			}
		}
	}
}

/*
 * Parses a DHCP reply by pulling the INFO, ADDRESS and DNS values out of its text with
 * CommonUtil.getValue. The keys are checked independently, so one reply can fill all three.
 */
package com.dalrevex.sdk.service.replys.blue;

import com.dalrevex.sdk.util.CommonUtil;

public class DHCPReply extends BlueReplyBase {

	public boolean isSuccess;
	public String info;
	public String dns;
	public String address;
	public String data;

	@Override
	public void initData(String data) {
		super.initData(data);
		if (data.contains("INFO")) {
			info = CommonUtil.getValue("INFO",data);
		}
		if (data.contains("ADDRESS")) {
			// An ADDRESS key sets both this public flag and the base flag read by isSuccess().
			isSuccess = true;
			setSuccess(true);
			address = CommonUtil.getValue("ADDRESS",data);
		}
		if (data.contains("DNS")) {
			dns = CommonUtil.getValue("DNS",data);
		}
	}

	/**
	 * On success, returns address and DNS as Chinese-labelled lines. Otherwise it returns the INFO
	 * value, which is null if no INFO key came.
	 */
	public String getAddress() {
		if (isSuccess) {
			return "\nIP地址：" + address + "\nDNS：" + dns;
		} else {
			return info;
		}
	}

}

/*
 * Parses a DHCP reply: the INFO value is stored, and any ADDRESS key sets isSuccess.
 */
package com.dalrevex.sdk.service.replys.blue;

import com.dalrevex.sdk.util.LogcatUtil;
import com.dalrevex.sdk.util.StringUtils;

public class WifiDHCPReply extends BlueReplyBase {
	public String data;
	public String address;
	public String info;
	public boolean isSuccess;
	
	
	@Override
	public void initData(String reply) {
		super.initData(reply);
		LogcatUtil.d(reply);
		if(reply.contains("INFO")){
			info = StringUtils.getValue(reply, "INFO").trim();
		}else if(reply.contains("ADDRESS")){
			// Success is set before the address is read, so even an empty ADDRESS value counts as
			// success.
			isSuccess = true;
			address = StringUtils.getValue(reply, "ADDRESS").trim();
		}
	}
	
}

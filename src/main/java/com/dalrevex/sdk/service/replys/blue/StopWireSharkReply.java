/*
 * Parses a reply by reading its trimmed INFO value; isSuccess becomes true only when that value is
 * exactly "0", and a reply without INFO leaves it false.
 */
package com.dalrevex.sdk.service.replys.blue;

import com.dalrevex.sdk.util.LogcatUtil;
import com.dalrevex.sdk.util.StringUtils;

public class StopWireSharkReply extends BlueReplyBase {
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
			if(info.equals("0")){
				isSuccess = true;
			}
		}
	}
	
}

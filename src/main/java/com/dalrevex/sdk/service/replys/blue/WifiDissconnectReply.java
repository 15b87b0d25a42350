/*
 * Parses a Wi-Fi disconnect reply: the trimmed INFO value is kept, and only a value of exactly "0"
 * sets isSuccess.
 */
package com.dalrevex.sdk.service.replys.blue;

import com.dalrevex.sdk.util.LogcatUtil;
import com.dalrevex.sdk.util.StringUtils;

public class WifiDissconnectReply extends BlueReplyBase{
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

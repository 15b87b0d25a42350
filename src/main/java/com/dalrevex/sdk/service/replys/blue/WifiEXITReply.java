/*
 * Reads the trimmed INFO value from a Wi-Fi exit reply; "0" sets isSuccess, while any other value
 * or a missing INFO key leaves it false.
 */
package com.dalrevex.sdk.service.replys.blue;

import com.dalrevex.sdk.util.LogcatUtil;
import com.dalrevex.sdk.util.StringUtils;

public class WifiEXITReply extends BlueReplyBase {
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

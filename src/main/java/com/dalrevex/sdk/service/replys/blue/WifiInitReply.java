/*
 * Parses a Wi-Fi init reply by storing its trimmed INFO value and setting isSuccess only when that
 * value equals "0".
 */
package com.dalrevex.sdk.service.replys.blue;

import com.dalrevex.sdk.util.LogcatUtil;
import com.dalrevex.sdk.util.StringUtils;

public class WifiInitReply extends BlueReplyBase {
	public String info;
	public String data;
	public String address;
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

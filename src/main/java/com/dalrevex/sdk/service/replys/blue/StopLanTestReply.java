/*
 * Parses a stop-LAN-test reply: the INFO value is stored, and a non-empty ADDRESS value sets
 * isSuccess.
 */
package com.dalrevex.sdk.service.replys.blue;

import android.text.TextUtils;

import com.dalrevex.sdk.util.LogcatUtil;
import com.dalrevex.sdk.util.StringUtils;

public class StopLanTestReply extends BlueReplyBase{
	public String data;
	public String address;
	public String info;
	public boolean isSuccess;
	
	
	@Override
	public void initData(String reply) {
		super.initData(reply);
		LogcatUtil.d(reply);
		// INFO is checked first, so a reply holding both keys never sets address or isSuccess.
		if(reply.contains("INFO")){
			info = StringUtils.getValue(reply, "INFO").trim();
		}else if(reply.contains("ADDRESS")){
			address = StringUtils.getValue(reply, "ADDRESS").trim();
			if(!TextUtils.isEmpty(address)){
				isSuccess = true;
			}
		}
	}
	
}

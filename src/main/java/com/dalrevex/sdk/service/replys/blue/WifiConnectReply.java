/*
 * Parses a Wi-Fi connect reply; isSuccess becomes true only when the trimmed INFO value is exactly
 * "0".
 */
package com.dalrevex.sdk.service.replys.blue;

import android.text.TextUtils;

import com.dalrevex.sdk.util.LogcatUtil;
import com.dalrevex.sdk.util.StringUtils;

public class WifiConnectReply extends BlueReplyBase {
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
			// An INFO key with an empty value leaves isSuccess false.
			if(!TextUtils.isEmpty(info)){
				if(info.equals("0")){
					isSuccess = true;
				}
			}
		}
	}
	
}

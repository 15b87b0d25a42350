/*
 * A reply lacking an INFO key is treated as success and kept unchanged in data; with INFO present,
 * only the trimmed value is stored.
 */
package com.dalrevex.sdk.service.replys.blue;

import com.dalrevex.sdk.util.LogcatUtil;
import com.dalrevex.sdk.util.StringUtils;

public class WifiIwconfigReply extends BlueReplyBase{

	public String info;
	public String data;
	public String address;
	public boolean isSuccess;
	@Override
	public void initData(String result) {
		super.initData(result);
		LogcatUtil.d(result);
		if(result.contains("INFO")){
			info = StringUtils.getValue(result, "INFO").trim();
		}else{
			data = result;
			isSuccess = true;
		}
	}
}

package com.dalrevex.sdk.service.replys.blue;

import com.dalrevex.sdk.util.LogcatUtil;
import com.dalrevex.sdk.util.StringUtils;

/**
 * Reply to a firmware upgrade command; an INFO value of 0 means success.
 */
public class UpgradeReply extends BlueReplyBase {

	public boolean isSuccess;
	public String data;
	public String address;
	public String info;
	
	@Override
	public void initData(String result) {
		super.initData(result);
		LogcatUtil.d(result);
		if(result.contains("INFO")){
			info = StringUtils.getValue(result, "INFO").trim();
			// Compared after trimming, so a padded "0" still counts as success; a reply without
			// INFO stays unsuccessful.
			if(info.equals("0")){
				isSuccess = true;
			}
		}
	}

}

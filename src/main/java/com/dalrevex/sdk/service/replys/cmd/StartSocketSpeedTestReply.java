/*
 * Removes newlines from a socket speed-test start reply and keeps its INFO value; success means
 * exactly "0", so null or empty input reports failure.
 */
package com.dalrevex.sdk.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk.service.replys.CMDReplyBase;
import com.dalrevex.sdk.util.CommonUtil;

public class StartSocketSpeedTestReply extends CMDReplyBase{
	private String result;
	@Override
	public void initData(String reply) {
		super.initData(reply);
		if(!TextUtils.isEmpty(reply)){
			reply = reply.replace("\n", "");
			result = CommonUtil.getValue("INFO", reply);
		}
	}
	@Override
	public boolean isSuccess() {
		return "0".equals(result);
	}
}

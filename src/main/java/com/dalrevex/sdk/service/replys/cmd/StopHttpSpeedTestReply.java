/*
 * Strips newlines from an HTTP speed-test stop reply and stores its INFO value; isSuccess() is
 * true only for "0", so an empty reply fails.
 */
package com.dalrevex.sdk.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk.service.replys.CMDReplyBase;
import com.dalrevex.sdk.util.CommonUtil;

public class StopHttpSpeedTestReply extends CMDReplyBase{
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

/*
 * Extracts the INFO value from a start-capture reply after removing newlines; isSuccess() is true
 * only for "0", and an empty reply leaves result null, giving false.
 */
package com.dalrevex.sdk.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk.service.replys.CMDReplyBase;
import com.dalrevex.sdk.util.CommonUtil;

public class StartCapturePackageReply extends CMDReplyBase{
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

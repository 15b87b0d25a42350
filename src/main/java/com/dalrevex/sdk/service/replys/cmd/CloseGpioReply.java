/*
 * Strips newlines from a GPIO-close reply and keeps its INFO value; isSuccess() is true only for
 * "0", so a null or empty reply fails.
 */
package com.dalrevex.sdk.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk.service.replys.CMDReplyBase;
import com.dalrevex.sdk.util.CommonUtil;

public class CloseGpioReply extends CMDReplyBase{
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

/*
 * Reads the INFO value after stripping newlines; isSuccess() reports true only when it is exactly
 * "0".
 */
package com.dalrevex.sdk.service.replys.cmd;

import com.dalrevex.sdk.service.replys.CMDReplyBase;
import com.dalrevex.sdk.util.CommonUtil;

public class SetSwitchModeReply extends CMDReplyBase {
	private String data;
	@Override
	public void initData(String reply) {
		super.initData(reply);
		reply = reply.replace("\n", "");
		data = CommonUtil.getValue(
				"INFO", reply);
	}

	@Override
	public boolean isSuccess() {
		// Comparing from the constant side keeps a null value from throwing.
		if("0".equals(data)){
			return true;
		}else{
			return	false;
		}
	}

}

/*
 * Reply to interrupting the speed-address request; keeps the raw text and logs it.
 */
package com.dalrevex.sdk.service.replys.blue;

import com.dalrevex.sdk.util.LogcatUtil;

public class InterruptGetSpeedAddressReply extends BlueReplyBase {

	public boolean isSuccess;
	public String data;

	public void initData(String data) {
		super.initData(data);
		LogcatUtil.d(data);
	}

}

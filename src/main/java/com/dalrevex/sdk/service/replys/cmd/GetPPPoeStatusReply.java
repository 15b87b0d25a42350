/*
 * Keeps the whole reply, trimmed, as data without parsing any keys.
 */
package com.dalrevex.sdk.service.replys.cmd;

import com.dalrevex.sdk.service.replys.CMDReplyBase;

public class GetPPPoeStatusReply extends CMDReplyBase {
	public String data;
	
	@Override
	public void initData(String reply) {
		super.initData(reply);
		this.data = reply.trim();
	}
}

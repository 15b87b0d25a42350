/*
 * Reply to a DNS-setting command; its text is kept through BlueReplyBase.initData.
 */
package com.dalrevex.sdk.service.replys.blue;

public class SetDnsReply extends BlueReplyBase {

	@Override
	public void initData(String data) {
		super.initData(data);
		if (data.contains("echo 'nameserver ")) {
			if (data.contains(">> /etc/resolv.conf")) {

			}
		}
	}

}

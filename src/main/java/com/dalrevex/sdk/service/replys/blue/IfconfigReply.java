/*
 * Reply to an ifconfig command; its text is kept through BlueReplyBase.initData.
 */
package com.dalrevex.sdk.service.replys.blue;

public class IfconfigReply extends BlueReplyBase {

	@Override
	public void initData(String data) {
		super.initData(data);
		if (data.contains("ifconfig eth0")) {
			if (data.contains("netmask")) {

			}
		}

	}

}

/*
 * Reply to a default-route command; its text is kept through BlueReplyBase.initData.
 */
package com.dalrevex.sdk.service.replys.blue;

public class AddDefaultRouteReply extends BlueReplyBase {

	@Override
	public void initData(String data) {
		super.initData(data);
		data.contains("route add default gw ");

	}

}

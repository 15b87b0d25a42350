/*
 * Adds no parsing of its own; initData only defers to the base class.
 */
package com.dalrevex.sdk.service.replys.blue;

public class SwitchModeReply extends BlueReplyBase {

	@Override
	public void initData(String result) {
		super.initData(result);
	}

}

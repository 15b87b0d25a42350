/*
 * Extracts hardware and firmware version strings from the reply with CommonUtil.getValue2.
 */
package com.dalrevex.sdk.service.replys.blue;

import com.dalrevex.sdk.util.CommonUtil;

public class GetVersionReply extends BlueReplyBase {

	public String hwVersion;
	public String fwVersion;
	/**
	 * Holds the whole reply text; it is separate from the base class's byte[] data field.
	 */
	public String data;

	public void initData(String data) {
		super.initData(data);
		this.data = data;

		// Each key is checked on its own, so a missing key leaves only that version null.
		if (this.data.contains("HW_VERSION")) {
			hwVersion = CommonUtil.getValue2("HW_VERSION", this.data);
		}
		if (this.data.contains("FW_VERSION")) {
			fwVersion = CommonUtil.getValue2("FW_VERSION", this.data);
		}
	}
}

/*
 * Parses a USB-drive check reply. It reads the INFO value and treats "0" as success.
 */
package com.dalrevex.sdk.service.replys.blue;

import com.dalrevex.sdk.util.LogcatUtil;
import com.dalrevex.sdk.util.StringUtils;

public class CheckoutUsbDriveReply extends BlueReplyBase {

	public boolean isSuccess;
	public String info;
	public String address;
	public String data;

	public void initData(String data) {
		super.initData(data);
		LogcatUtil.d(data);
		if (data.contains("INFO")) {
			info = StringUtils.getValue(data, "INFO").trim();
			// Any other INFO value, or a reply with no INFO key, leaves isSuccess false.
			if (info.equals("0")) {
				isSuccess = true;
			}
		}
	}

}

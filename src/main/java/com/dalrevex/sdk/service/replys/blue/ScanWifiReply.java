/*
 * Parses Wi-Fi scan output lines. It captures INFO messages and flags the end of the scan.
 */
package com.dalrevex.sdk.service.replys.blue;

import com.dalrevex.sdk.util.LogcatUtil;
import com.dalrevex.sdk.util.StringUtils;

public class ScanWifiReply extends BlueReplyBase {

	public boolean isSuccess;
	public String info;
	public boolean isOver;
	public String data;

	public void initData(String data) {
		super.initData(data);
		LogcatUtil.d(data);
		if (data.contains("INFO")) {
			info = StringUtils.getValue(data, "INFO").trim();
		} else if (data.contains("SCAN_OVER")) {
			isOver = true;
		}
	}

}

/*
 * Parses an IP query reply. INFO is checked first, so a reply carrying both keys fills only info.
 */
package com.dalrevex.sdk.service.replys.blue;

import android.text.TextUtils;

import com.dalrevex.sdk.util.LogcatUtil;
import com.dalrevex.sdk.util.StringUtils;

public class GetIpReply extends BlueReplyBase {

	public boolean isSuccess;
	public String info;
	public String address;
	public String data;

	public void initData(String data) {
		super.initData(data);
		LogcatUtil.d(data);
		if (data.contains("INFO")) {
			info = StringUtils.getValue(data, "INFO").trim();
		} else if (data.contains("ADDRESS")) {
			address = StringUtils.getValue(data, "ADDRESS").trim();

			if (!TextUtils.isEmpty(address)) {
				// Success requires a non-empty ADDRESS value after trimming.
				isSuccess = true;
			}
		}
	}

	@Override
	public boolean isSuccess() {
		// Combines the address-based flag with the base flag, which only binary frame parsing or
		// setSuccess sets.
		return isSuccess || super.isSuccess();
	}

}

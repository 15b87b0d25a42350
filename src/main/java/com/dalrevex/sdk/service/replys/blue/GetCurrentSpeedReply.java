/*
 * Splits a comma-separated progress reply. It takes the current speed and marks the end once a
 * TOTALTIME segment appears.
 */
package com.dalrevex.sdk.service.replys.blue;

import android.text.TextUtils;

import com.dalrevex.sdk.util.LogcatUtil;
import com.dalrevex.sdk.util.StringUtils;

public class GetCurrentSpeedReply extends BlueReplyBase {
	public boolean isSuccess;
	public String data;
	public String speed;
	public boolean isEnd;

	public void initData(String data) {
		super.initData(data);
		this.data = data;
		String[] strings = this.data.split(",");
		for (String string : strings) {
			// Empty segments, such as the one between two adjacent commas, are skipped.
			if (!TextUtils.isEmpty(string)) {
				if (string.contains("CURRENTSPEED")) {
					// If several segments carry CURRENTSPEED, the last one wins.
					speed = StringUtils.getSpeedValue(string);
				} else if (string.contains("TOTALTIME")) {
					isEnd = true;
					LogcatUtil.d("文件下载完了 "+data);
				}
			}
		}
	}
}

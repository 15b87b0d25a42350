/*
 * Parses a speed-test address reply. An INFO key captures a message; otherwise everything after
 * "DATA:" is parsed as JSON into a Response.
 */
package com.dalrevex.sdk.service.replys.blue;

import com.dalrevex.sdk.Response;
import com.dalrevex.sdk.util.CommonUtil;
import com.dalrevex.sdk.util.LogcatUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSpeedAddressReply extends BlueReplyBase {

	private boolean isSuccess;
	public String info;
	public String data;
	public Response response;

	public void initData(String data) {
		super.initData(data);
		if (data.contains("INFO")) {
			info = CommonUtil.getValue("INFO", data);
		} else {
			// For "DATA: {...}", the text after the marker is trimmed, leaving "{...}" for
			// JSONObject.
			this.data = data.substring(data.indexOf("DATA:") + "DATA:".length(),
					data.length()).trim();
			LogcatUtil.d(this.data);
			try {
				JSONObject jsonObject = new JSONObject(this.data);
				response = new Response(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean isSuccess() {
		// Success means a parsed response with code 200. Once true, the flag stays true on later
		// calls, and the base flag is not consulted.
		if (response != null && response.code == 200) {
			isSuccess = true;
		}
		return isSuccess;
	}
}

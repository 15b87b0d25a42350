/*
 * Parses an upload-result reply: an INFO reply is stored as-is, otherwise the text after "DATA:"
 * is read as JSON whose code chooses between its data and message fields.
 */
package com.dalrevex.sdk.service.replys.blue;

import com.dalrevex.sdk.util.CommonUtil;
import com.dalrevex.sdk.util.LogcatUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadResultAddressReply extends BlueReplyBase{
	public String data;
	public String info;
	public int code;
	public String message;
	
	public boolean isSuccess;
	
	@Override
	public void initData(String reply) {
		super.initData(reply);
		if(reply.contains("INFO")){
			info = CommonUtil.getValue("INFO", reply);
			LogcatUtil.d(info);
		}else{
			// Without "DATA:", indexOf gives -1 and substring starts at 4, so "abcd{...}" yields
			// "{...}".
			data = reply.substring(reply.indexOf("DATA:")+5).trim();
			LogcatUtil.d(data);
			try {
				JSONObject obj = new JSONObject(data);
				code = obj.getInt("code");
				if(code == 200) {
					data = obj.getString("data");
				} else {
					message = obj.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			LogcatUtil.d(code+" "+data);
		}
	}
	
	@Override
	public boolean isSuccess() {
		if(code==200){
			isSuccess = true;
		}
		return isSuccess;
	}
}

/*
 * Reads an INFO reply as text, or else parses the JSON after a DATA: marker. A code of 200 swaps
 * in the JSON data field, other codes fill message, and isSuccess is derived from code.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

import com.dalrevex.sdk_1000.util.CommonUtil;
import com.dalrevex.sdk_1000.util.LogcatUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadResultAddressReply extends BlueReplyBase {
    public String data;
    public boolean isSuccess;
    public String info;
    public String message;
    public int code;

    public UploadResultAddressReply() {

    }

    @Override
    public void initData(String data) {
        super.initData(data);

        // In this branch code stays 0, so isSuccess returns false, and info is stored without
        // trimming.
        if (data.contains("INFO")) {
            info = CommonUtil.getValue("INFO", data);
            LogcatUtil.d(info);
        } else {
            // This takes the text after the first DATA: marker. Without the marker, indexOf gives
            // -1, so the substring starts at index 4, or at the end of a shorter reply.
            this.data = data.substring(Math.min(data.indexOf("DATA:") + "DATA:".length(), data.length())).trim();
            LogcatUtil.d(this.data);
            try {
                JSONObject jsonObject = new JSONObject(this.data);
                code = jsonObject.getInt("code");
                if (code == 200) {
                    this.data = jsonObject.getString("data");
                } else {
                    message = jsonObject.getString("message");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            LogcatUtil.d(code + " " + this.data);
        }
    }

    @Override
    public boolean isSuccess() {
        // Once code is 200 the flag latches true, and nothing here sets it back to false.
        if (code == 200) {
            isSuccess = true;
        }

        return isSuccess;
    }
}

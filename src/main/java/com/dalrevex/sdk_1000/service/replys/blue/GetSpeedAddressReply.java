/*
 * Parses the reply to a speed-test address request: an INFO key gives an error text, and otherwise
 * everything after DATA: is parsed as JSON into a Response.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

import com.dalrevex.sdk_1000.Response;
import com.dalrevex.sdk_1000.util.CommonUtil;
import com.dalrevex.sdk_1000.util.LogcatUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSpeedAddressReply extends BlueReplyBase {
    public String data;
    public String info;
    public Response response;
    private boolean isSuccess;

    @Override
    public void initData(String dataStr) {
        super.initData(dataStr);
        if (dataStr.contains("INFO")) {
            info = CommonUtil.getValue("INFO", dataStr);
        } else {
            // If DATA: is missing, indexOf returns -1 and start becomes 4, so parsing begins at
            // the fifth character; bad JSON is only printed and leaves response null.
            int start = dataStr.indexOf("DATA:") + 5;
            data = dataStr.substring(start).trim();
            LogcatUtil.d(data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                response = new Response(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isSuccess() {
        // Success is derived on each call from a response code of 200; once set true it stays
        // true.
        if (response != null)
            if (response.code == 200)
                isSuccess = true;
        return isSuccess;
    }
}

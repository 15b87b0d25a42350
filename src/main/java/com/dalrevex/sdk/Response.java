package com.dalrevex.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class Response {
    public int code;
    public Object data;
    public String message;

    /**
     * A missing code reads as 0 and takes the message branch. On 200, the data string is parsed
     * into an Account; if it is not a JSON object, the exception is printed and data stays the raw
     * string, so data is an Account or a String.
     */
    public Response(JSONObject json) {
        this.code = json.optInt("code");
        if (code == 200) {
            data = json.optString("data");
            try {
                JSONObject jsonObject = new JSONObject(String.valueOf(data));
                data = new Account(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            message = json.optString("message");
        }
    }

    @Override
    public String toString() {
        return "Response{" +
                "code=" + code +
                ", data=" + data +
                ", message='" + message + '\'' +
                '}';
    }
}

/*
 * Builds a result from a server JSON reply: optInt turns a missing code into 0, and any code other
 * than 200 keeps only message.
 */
package com.dalrevex.sdk_1000;

import org.json.JSONException;
import org.json.JSONObject;

public class Response {
    public int code;
    public Object data;
    public String message;

    public Response(JSONObject response) {
        code = response.optInt("code");
        if (code == 200){
            data = response.optString("data");
            try {
                // The "data" string is parsed again as a JSON object and handed to Account; if it
                // is missing or not an object, the exception is printed and data stays the raw
                // string.
                JSONObject object = new JSONObject(String.valueOf(data));
                data = new Account(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            message = response.optString("message");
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

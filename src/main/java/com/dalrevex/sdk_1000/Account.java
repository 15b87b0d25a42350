/*
 * Holds an account name and three URL strings from a JSON object. optString gives an empty string
 * for a missing key, so absent fields are empty rather than null.
 */
package com.dalrevex.sdk_1000;

import org.json.JSONObject;

public class Account {
    public String account;
    public String downloadURL;
    public String uploadURL;
    public String reportURL;

    public Account(JSONObject jsonObject) {
        this.account = jsonObject.optString("account");
        this.downloadURL = jsonObject.optString("downloadURL");
        this.uploadURL = jsonObject.optString("uploadURL");
        this.reportURL = jsonObject.optString("reportURL");
    }
}

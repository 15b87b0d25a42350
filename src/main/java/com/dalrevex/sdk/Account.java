/*
 * Holds an account name and three URL strings copied from a JSON object; optString gives an empty
 * string for any missing key instead of throwing.
 */
package com.dalrevex.sdk;

import org.json.JSONObject;

public class Account {
    public String account;
    public String downloadURL;
    public String uploadURL;
    public String reportURL;

    public Account(JSONObject data) {
        this.account = data.optString("account");
        this.downloadURL = data.optString("downloadURL");
        this.uploadURL = data.optString("uploadURL");
        this.reportURL = data.optString("reportURL");
    }



}

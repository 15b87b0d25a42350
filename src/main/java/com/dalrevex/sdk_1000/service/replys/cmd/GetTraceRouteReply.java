/*
 * Keeps the reply text after its first comma, or an empty string when the reply has a non-empty
 * INFO value.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.CommonUtil;

public class GetTraceRouteReply extends CMDReplyBase {

    private String data;

    public String getData() {
        return data;
    }

    @Override
    public void initData(String data) {
        super.initData(data);
        if(!TextUtils.isEmpty(CommonUtil.getValue("INFO",data))){
               this.data = "";
        }else {
            // With no comma, indexOf returns -1, so the whole text is kept; "CMD:5,hop1" becomes
            // "hop1".
            this.data = data.substring(data.indexOf(",") + 1);
        }
    }
}

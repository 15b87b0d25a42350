/*
 * Accepts CMD:41 traceroute output, with the "CMD:41," prefix stripped, and stores it in data. If
 * the output does not match, it falls back to a non-empty INFO value.
 */
package com.dalrevex.sdk_1000.service.replys.news;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.util.CommonUtil;

public class NewGetTraceRouteReply extends NewReplyBase {


    public String info;
    private String data = "";

    public String getData() {
        return data;
    }


    @Override
    public void initData(String data) {
        super.initData(data);
        timeOut = 2000;
        if (data.contains("CMD:41")) {
            data = data.replace("CMD:41,", "");

        }
        // A "*" anywhere is enough, as is "traceroute" together with "ms" or "packets". Either way
        // the whole text is kept.
        if ((data.contains("traceroute") && (data.contains("ms")||data.contains("packets")))||data.contains("*")) {
            this.data = data;
            isSuccess = true;
        } else if (!TextUtils.isEmpty(CommonUtil.getValue("INFO", data))) {
            info = CommonUtil.getValue("INFO", data);
            isSuccess = true;

        }
    }


}

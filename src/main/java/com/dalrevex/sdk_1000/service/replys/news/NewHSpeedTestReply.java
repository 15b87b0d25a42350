/*
 * Treats a reply as successful when it contains EXT:7 and a non-empty INFO value, using a timeOut
 * of 500. EXT:7 is matched here, not a CMD tag.
 */
package com.dalrevex.sdk_1000.service.replys.news;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.util.CommonUtil;

public class NewHSpeedTestReply extends NewReplyBase {


    @Override
    public void initData(String data) {
        super.initData(data);
        data = data.trim();
        timeOut = 500;
        signalType = "EXT:7";
        if (data.contains(signalType) && !TextUtils.isEmpty(CommonUtil.getValue("INFO",data)))
            isSuccess = true;
        else
            isSuccess = false;
    }


}

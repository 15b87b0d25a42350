/*
 * Accepts a reply as successful only when it contains CMD:7 and a non-empty INFO value. Any other
 * text sets isSuccess false.
 */
package com.dalrevex.sdk_1000.service.replys.news;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.util.CommonUtil;

public class NewCloseGpioReply extends NewReplyBase {

    @Override
    public void initData(String data) {
        super.initData(data);
        timeOut = 1000;
        data = data.trim();
        signalType="CMD:7";
        if (data.contains(signalType))
        {
            // The INFO value itself is not checked; any non-empty value counts.
            if (!TextUtils.isEmpty(CommonUtil.getValue("INFO",data))){
                isSuccess=true;
            }else
                isSuccess=false;
        }else
            isSuccess=false;

    }
}

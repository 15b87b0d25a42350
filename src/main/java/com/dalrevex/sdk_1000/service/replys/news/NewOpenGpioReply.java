/*
 * Counts a reply as successful when it contains CMD:6 and a non-empty INFO value, whatever that
 * value is. Every other reply sets isSuccess false.
 */
package com.dalrevex.sdk_1000.service.replys.news;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.util.CommonUtil;

public class NewOpenGpioReply extends NewReplyBase {
    @Override
    public void initData(String data) {
        super.initData(data);
        data = data.trim();
        signalType="CMD:6";
        timeOut = 1000;
        if (data.contains(signalType)&&!TextUtils.isEmpty(CommonUtil.getValue("INFO",data)))
        {
            isSuccess=true;
        }else
            isSuccess=false;
    }



}

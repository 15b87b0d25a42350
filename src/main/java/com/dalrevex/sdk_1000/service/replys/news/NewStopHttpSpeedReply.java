/*
 * Treats the reply to stopping an HTTP speed test as successful when the trimmed text contains
 * CMD:36 and a non-empty INFO value; the INFO value itself is not kept.
 */
package com.dalrevex.sdk_1000.service.replys.news;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.util.CommonUtil;

/**
 * 描述：停止http测速的服务类
 */
public class NewStopHttpSpeedReply extends NewReplyBase {

    @Override
    public void initData(String data) {
        super.initData(data);
        data = data.trim();
        signalType = "CMD:36";
        if (data.contains(signalType) && !TextUtils.isEmpty(CommonUtil.getValue("INFO", data))) {
            isSuccess = true;
        } else {
            isSuccess = false;
        }
    }
}

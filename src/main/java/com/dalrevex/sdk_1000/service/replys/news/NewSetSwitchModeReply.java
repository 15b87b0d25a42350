/*
 * Parses the reply to a device mode change: success needs the text CMD:4 and a non-empty INFO
 * value, whose text is parsed as an int into info.
 */
package com.dalrevex.sdk_1000.service.replys.news;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.util.CommonUtil;

/**
 * 描述：设置设备模式的相应类
 */
public class NewSetSwitchModeReply extends NewReplyBase {

    public int info;

    @Override
    public void initData(String data) {
        super.initData(data);
        signalType = "CMD:4";
        if (data.contains(signalType) && !TextUtils.isEmpty(CommonUtil.getValue("INFO", data))) {
            info = Integer.parseInt(CommonUtil.getValue("INFO", data));
            isSuccess = true;
        } else {
            isSuccess = false;
        }
    }
}

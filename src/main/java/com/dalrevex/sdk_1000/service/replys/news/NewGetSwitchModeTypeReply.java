/*
 * Reads the integer MODE value of a CMD:5 reply into modeType. Without CMD:5 or MODE, isSuccess is
 * false and modeType keeps its last value, which is -1 if never set.
 */
package com.dalrevex.sdk_1000.service.replys.news;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.util.CommonUtil;

public class NewGetSwitchModeTypeReply extends NewReplyBase {
    /**
     * 工作模式回调接口，获取到的模式放到 modeType 中
     * modeType=0,路由模式 1 ,桥接模式
     */

    public int modeType = -1;//返回结果： 0,路由模式 1 ,桥接模式

    @Override
    public void initData(String data) {
        super.initData(data);
        signalType="CMD:5";
        data = data.trim();
        if (data.contains(signalType))
        {
            if (!TextUtils.isEmpty(CommonUtil.getValue("MODE",data))){
                // A non-numeric MODE makes Integer.parseInt throw a NumberFormatException out of
                // initData.
                modeType=Integer.parseInt(CommonUtil.getValue("MODE",data));
                isSuccess=true;
            }else {
                isSuccess=false;
            }
        }else {
            isSuccess=false;
        }
    }
}

/*
 * Extracts the average and current speed values from a trimmed reply and exposes them as strings.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.CommonUtil;

public class GetFtpSpeedTestReply extends CMDReplyBase {

    private String data;

    private String currentSpeed;

    private String averageSpeed;


    public String getAverageSpeed() {
        return averageSpeed;
    }

    public String getCurrentSpeed(){
        return currentSpeed;

    }
    @Override
    public void initData(String data) {
        super.initData(data);
        // Only the surrounding whitespace is trimmed before the AVERAGESPEED and CURRENTSPEED
        // lookups, so inner newlines remain. Null or empty input leaves both speeds null.
        if(!TextUtils.isEmpty(data)){
            this.data = data.trim();
            averageSpeed = CommonUtil.getValue("AVERAGESPEED",this.data);
            currentSpeed = CommonUtil.getValue("CURRENTSPEED",this.data);
        }


    }
}

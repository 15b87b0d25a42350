/*
 * Reads the current speed and the trimmed connection state from a reply, and keeps the
 * newline-free text for getData.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.CommonUtil;

public class GetSocketSpeedTestReply extends CMDReplyBase {


    private String data;

    public String currentSpeed;

    public String state;  //CONNECTSTAT



    @Override
    public void initData(String data) {
        super.initData(data);
        if (!TextUtils.isEmpty(data)) {
            this.data = data.replace("\n", "");
            // Both lookups run on the parameter, not on the newline-stripped this.data.
            currentSpeed = CommonUtil.getValue("CURRENTSPEED",data); //CURRENTSPEED
            String connectStat = CommonUtil.getValue("CONNECTSTAT",data);
            // state stays null when no CONNECTSTAT value comes back.
            state = connectStat == null ? null : connectStat.trim();
        }
    }

    public String getData() {
        return data;
    }
}

/*
 * Reads the average speed, current speed and connection state from a reply, with newlines removed
 * for the speed lookups.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.CommonUtil;

public class GetHttpSpeedTestReply extends CMDReplyBase {

    private String currentSpeed;
    private String averageSpeed;

    private String data;

    public String state;  //CONNECTSTAT

    /**
     * Returns "-1" when the average speed is null or empty, so callers always get a non-empty
     * string.
     */
    public String getAverageSpeed() {
        if (TextUtils.isEmpty(averageSpeed)) {
            return "-1";
        } else {
            return averageSpeed;
        }
    }

    public String getCurrentSpeed() {
        return currentSpeed;
    }


    @Override
    public void initData(String data) {
        super.initData(data);
        if (!TextUtils.isEmpty(data)) {
            this.data = data.replace("\n", "");
            averageSpeed = CommonUtil.getValue("AVERAGESPEED", this.data);
            currentSpeed = CommonUtil.getValue("CURRENTSPEED", this.data);
            // This lookup reads the original parameter, which still contains its newlines, rather
            // than this.data. The result is trimmed, and state stays null when no value comes
            // back.
            String connectStat = CommonUtil.getValue("CONNECTSTAT", data);
            state = connectStat == null ? null : connectStat.trim();
        }

    }
}

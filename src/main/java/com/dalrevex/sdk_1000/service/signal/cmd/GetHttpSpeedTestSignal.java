/*
 * Builds the query for the HTTP speed-test result, which can be marked for the Wi-Fi path.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

/**
 * 获取http的测速结果
 */
public class GetHttpSpeedTestSignal extends BaseSignal {

    /**
     * Defaults to false when the no-argument constructor is used.
     */
    private boolean isWifi;

    public GetHttpSpeedTestSignal() {
    }

    public GetHttpSpeedTestSignal(boolean isWifi) {
        this.isWifi = isWifi;
    }

    @Override
    public String getSignal() {
        // true appends ",MODE:WIFI"; false sends the code alone.
        return isWifi ?
                ("CMD:" + CmdMessage.MSG_GET_HTTP_SPEEDTEST.getValue() + ",MODE:WIFI")
                : ("CMD:" + CmdMessage.MSG_GET_HTTP_SPEEDTEST.getValue());
    }
}

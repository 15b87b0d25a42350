/*
 * Builds the command that leaves Wi-Fi speed-test mode; it carries only the
 * MSG_EXIT_WIFI_SPEED_MODE code.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

/**
 * 退出wifi测速模式
 */
public class ExitWifiSpeedModeSignal extends BaseSignal {
    @Override
    public String getSignal() {
        return "CMD:" + CmdMessage.MSG_EXIT_WIFI_SPEED_MODE.getValue();
    }
}

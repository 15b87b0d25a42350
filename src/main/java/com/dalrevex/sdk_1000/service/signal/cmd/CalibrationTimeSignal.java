/*
 * Builds the command that sets the time, with DATE and TIME fields after the MSG_SET_TIME code.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

/**
 * 校准时间
 */
public class CalibrationTimeSignal extends BaseSignal {

    private String date;
    private String time;

    public CalibrationTimeSignal(String date, String time) {
        this.date = date;
        this.time = time;
    }

    @Override
    public String getSignal() {
        // Date and time are sent exactly as given, with no formatting or checks.
        return "CMD:" + CmdMessage.MSG_SET_TIME.getValue() + ",DATE:" + date + ",TIME:" + time;
    }
}

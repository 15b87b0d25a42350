/*
 * Builds the HTTP speed test start request. The address can be repeated once per thread, and a
 * test mode can be added.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class StartHttpSpeedTestSignal extends BaseSignal {
    private String address;
    private String bufferSize;
    private String mode;
    /**
     * The first two constructors leave this at 0, and in that case getSignal writes the address
     * once.
     */
    private int threadNum;

    public StartHttpSpeedTestSignal(String address, String bufferSize) {
        this.address = address;
        this.bufferSize = bufferSize;
    }

    public StartHttpSpeedTestSignal(String address, String bufferSize, String mode) {
        this.address = address;
        this.bufferSize = bufferSize;
        this.mode = mode;
    }

    public StartHttpSpeedTestSignal(String address, String bufferSize, int threadNum) {
        this.address = address;
        this.bufferSize = bufferSize;
        this.threadNum = threadNum;
    }

    @Override
    public String getSignal() {
        StringBuilder builder = new StringBuilder();
        if (threadNum == 0) {
            builder.append(address);
        }
        // With threadNum 3 and address a, the loop writes a|a|a, with a pipe after every copy
        // except the last. A negative count writes nothing.
        for (int i = 0; i < threadNum; i++) {
            if (i == threadNum - 1) {
                builder.append(address);
            } else {
                builder.append(address + "|");
            }
        }

        // TESTMODE is added only when mode is non-null and non-empty, so the two-argument and
        // int-argument constructors never send it.
        if (TextUtils.isEmpty(mode)) {
            return "CMD:" + CmdMessage.MSG_START_HTTP_SPEEDTEST.getValue() + ",ADDRESS:" + builder.toString() + ",BUFFERSIZE:" + bufferSize;
        }

        return "CMD:" + CmdMessage.MSG_START_HTTP_SPEEDTEST.getValue() + ",ADDRESS:" + builder.toString() + ",BUFFERSIZE:" + bufferSize + ",TESTMODE:" + mode;
    }
}

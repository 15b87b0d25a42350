/*
 * Builds the HTTP speed-test start command from an address, a test mode and an optional buffer
 * size, always appended in that fixed order.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class StartSpeedTest105Signal extends BlueBaseSignal {


    private String address;
    private String mode;
    private String bufferSize;

    /**
     * The two-argument form leaves bufferSize null, so the BUFFERSIZE field is left out.
     */
    public StartSpeedTest105Signal(String address, String mode) {
        this.address = address;
        this.mode = mode;
    }

    public StartSpeedTest105Signal(String address, String mode, String bufferSize) {
        this.address = address;
        this.mode = mode;
        this.bufferSize = bufferSize;
    }

    @Override
    public String getSignal() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(CmdMessage.MSG_HTTP_SPEEDTEST_START_H5.getValue());
        stringBuilder.append(",ADDRESS:");
        stringBuilder.append(address);
        stringBuilder.append(",TESTMODE:");
        stringBuilder.append(mode);
        // isEmpty covers both null and ""; e.g. address "a", mode "m" and size "64" give
        // "<value>,ADDRESS:a,TESTMODE:m,BUFFERSIZE:64", and without a size the text ends at
        // "TESTMODE:m".
        if (!TextUtils.isEmpty(bufferSize)) {
            stringBuilder.append(",BUFFERSIZE:" + bufferSize);
        }
        return stringBuilder.toString();
    }
}

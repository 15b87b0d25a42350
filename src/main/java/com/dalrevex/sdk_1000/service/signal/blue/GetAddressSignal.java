/*
 * Builds the speed-test address query command, embedding a data string and an address as labeled
 * fields.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import com.dalrevex.sdk_1000.constant.CmdMessage;
import com.dalrevex.sdk_1000.util.LogcatUtil;

public class GetAddressSignal extends BlueBaseSignal {


    private String address;
    private String data;

    public GetAddressSignal(String address, String data) {
        this.address = address;
        this.data = data;
    }

    @Override
    public String getSignal() {
        // Logs the address on every call, so each time the command is built a debug line is
        // written.
        LogcatUtil.d("传入的地址" + address);
        // E.g. data "x" and address "y" give "<value>,DATA:x,ADDRESS:y".
        return CmdMessage.MSG_SPEEDTESTADDR_GET_H5.getValue() + ",DATA:" + data + ",ADDRESS:" + address;
    }
}

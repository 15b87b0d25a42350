/*
 * Builds the DHCP get command followed by a comma and an optional address.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class GetTestAddress104Signal extends BlueBaseSignal {


    private String address;

    public GetTestAddress104Signal(String address) {
        this.address = address;
    }

    @Override
    public String getSignal() {
        // TextUtils.isEmpty treats null and "" alike, so both give "<value>," with a trailing
        // comma instead of the text "null".
        return CmdMessage.MSG_DHCP_GET_H5.getValue() + "," + (TextUtils.isEmpty(address) ? "" : address);
    }
}

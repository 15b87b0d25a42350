/*
 * Builds a Bluetooth text signal that carries result data and an address, both given at
 * construction. The signal starts with the MSG_UPLOAD_RESULT_H5 code value, followed by DATA and
 * ADDRESS fields.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class UploadResultAddressSignal extends BlueBaseSignal {

    /**
     * 地址
     */
    private String address;
    /**
     * 数据
     */
    private String data;

    public UploadResultAddressSignal(String address, String data) {
        this.address = address;
        this.data = data;
    }

    @Override
    public String getSignal() {
        // A null or empty address is sent as an empty ADDRESS value. Data is concatenated as is,
        // so a null data becomes the text "null".
        return CmdMessage.MSG_UPLOAD_RESULT_H5.getValue() + ",DATA:" + data + ",ADDRESS:" + (TextUtils.isEmpty(address) ? "" : address);
    }

    @Override
    public String toString() {
        return "UploadResultAddressSignal{" +
                "address='" + address + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}

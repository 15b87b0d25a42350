/*
 * OTDR request with operation 1 and message type 0xf6, with no payload beyond the inherited
 * defaults.
 */
package com.dalrevex.sdk_1000.service.signal.blue.otdr;

/**
 * 结果原始数据
 */
public class GetOtdrResultRawDataSignal extends OTDRBaseSignal {

    public GetOtdrResultRawDataSignal() {
        super(1, (byte) 0xf6);
    }
}

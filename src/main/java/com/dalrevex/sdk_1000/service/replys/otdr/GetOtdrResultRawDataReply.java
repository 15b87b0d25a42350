/*
 * Reply for raw OTDR result data; paseData only runs the base parse, and events, index and total
 * are not set here.
 */
package com.dalrevex.sdk_1000.service.replys.otdr;

import com.dalrevex.sdk_1000.service.replys.blue.BlueReplyBase;

/**
 * 描述：GetOtdrResultRawDataReply
 */
public class GetOtdrResultRawDataReply extends BlueReplyBase {
    public short[] events;
    public int index;
    public int total;
    @Override
    public void paseData(byte[] data) {
        super.paseData(data);
    }
}

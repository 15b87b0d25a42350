/*
 * Raw OTDR data reply with index, total and sample fields; paseData only runs the base parse, so
 * these fields stay unset.
 */
package com.dalrevex.sdk.service.replys.otdr;

import com.dalrevex.sdk.service.replys.blue.BlueReplyBase;

/**
 * 读取OTDR原始数据
 */
public class GetOtdrResultRawDataReply extends BlueReplyBase {

    public int index;
    public int total;
    public short[] events;


    @Override
    public void paseData(byte[] data) {
        super.paseData(data);
    }
}

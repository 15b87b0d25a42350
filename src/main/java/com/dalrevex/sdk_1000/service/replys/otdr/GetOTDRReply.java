/*
 * Wraps a raw OTDR byte frame by storing it in the inherited data field; it does no parsing.
 */
package com.dalrevex.sdk_1000.service.replys.otdr;

import com.dalrevex.sdk_1000.service.replys.blue.BlueReplyBase;

/**
 * 描述：OTDR数据响应
 */
public class GetOTDRReply extends BlueReplyBase {

    private static final String TAG = "GetLoidReply";
    public GetOTDRReply(byte[] data){
        this.data = data;
    }



}

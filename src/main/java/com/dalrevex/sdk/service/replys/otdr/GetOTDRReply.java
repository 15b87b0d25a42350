/*
 * Stores a raw byte frame in the inherited data field without parsing it.
 */
package com.dalrevex.sdk.service.replys.otdr;

import com.dalrevex.sdk.service.replys.blue.BlueReplyBase;

public class GetOTDRReply extends BlueReplyBase{

    private static final String TAG="GetLoidReply";

    public GetOTDRReply(byte[] data){
        this.data=data;
    }
}

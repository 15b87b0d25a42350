/*
 * Reply to the OTDR on/off command; its parsing is entirely the inherited BlueReplyBase behavior.
 */
package com.dalrevex.sdk.service.replys.otdr;

import com.dalrevex.sdk.service.replys.blue.BlueReplyBase;

public class SetOtdrOnOffReply extends BlueReplyBase{

    public SetOtdrOnOffReply(){}

    @Override
    public void paseData(byte[] data) {
        super.paseData(data);
    }
}

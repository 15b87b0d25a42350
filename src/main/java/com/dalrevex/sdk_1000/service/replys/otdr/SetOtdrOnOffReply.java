/*
 * Reply to the OTDR on/off setting; it adds nothing to the base parse.
 */
package com.dalrevex.sdk_1000.service.replys.otdr;

import com.dalrevex.sdk_1000.service.replys.blue.BlueReplyBase;

/**
 * 描述：上传设置OTDRON/OFF反馈的参数
 */
public class SetOtdrOnOffReply extends BlueReplyBase {
    @Override
    public void paseData(byte[] data) {
        super.paseData(data);
    }
}

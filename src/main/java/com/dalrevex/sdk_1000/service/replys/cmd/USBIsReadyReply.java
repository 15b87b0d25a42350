/*
 * Marks success only when the reply has no INFO value and the text after its first comma contains
 * "usb". A reply with a non-empty INFO value never sets isSuccess.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.CommonUtil;

public class USBIsReadyReply extends CMDReplyBase {
    public String data;
    public boolean isSuccess;

    @Override
    public void initData(String data) {
        super.initData(data);
        this.data = CommonUtil.getValue("INFO", data);
        if(TextUtils.isEmpty(this.data) && data != null){
            // With no comma, indexOf gives -1 and substring(0) checks the whole reply. For
            // example, "ok, /mnt/usb1" leaves "/mnt/usb1" and sets isSuccess.
            int index = data.indexOf(",");
            String subStr = data.substring(index + 1).trim();

            if(subStr.contains("usb")){
                isSuccess = true;
            }
        }
    }
}

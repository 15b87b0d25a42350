/*
 * Reads the TYPE value from a reply and exposes it both as a found/not-found flag and as an int,
 * using -1 when there is no value.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.CommonUtil;

public class GetPonTypeReply extends CMDReplyBase {
    private String type;


    @Override
    public void initData(String data) {
        super.initData(data);
        if (!TextUtils.isEmpty(data)) {
            data = data.replace("\n", "");
            this.type = CommonUtil.getValue("TYPE", data);
        }else{
            // Empty input stores "-1", which isGetPonType treats the same as a reply that reported
            // -1.
            this.type = "-1";
        }
    }

    public boolean isGetPonType(){
//        获取到的PON协议类型，为-1则是没获取到。
        return  this.type != null && !this.type.equals("-1");
    }

    public int getPonType() {
        try {
            // A null or non-numeric type, such as one from a missing TYPE key, also gives -1.
            return Integer.parseInt(type);
        } catch (Exception e) {
            return -1;
        }
    }
}

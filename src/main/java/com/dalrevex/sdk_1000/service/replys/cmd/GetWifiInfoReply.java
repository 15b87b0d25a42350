/*
 * Reads the INFO value from a reply. "0" stores the payload and sets getSuccess; any other or
 * missing value clears getSuccess.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.CommonUtil;

public class GetWifiInfoReply extends CMDReplyBase {
    public String info;
    public boolean getSuccess;
    public String data;

    public GetWifiInfoReply(String data) {
        this.data=data;
    }

    @Override
    public void initData(String data) {
        super.initData(data);
        this.info= CommonUtil.getValue("INFO",data);
        if ("0".equals(info)){
            // On failure data is not replaced, so it keeps the earlier value, such as the one
            // passed to the constructor.
            this.data=data;
            this.getSuccess=true;
        }else {
            this.getSuccess=false;
        }
    }
}

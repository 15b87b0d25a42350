/*
 * Reads the INFO value from a reply and sets isSuccess only when that value is exactly "0" after
 * trimming.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.CommonUtil;

public class CalibrationTimeReply extends CMDReplyBase {
    public String data;
    public boolean isSuccess;

    @Override
    public void initData(String data) {
        super.initData(data);
        this.data = CommonUtil.getValue("INFO",data).trim();
        // Any other value leaves isSuccess at false.
        if(this.data.equals("0")){
            isSuccess = true;
        }
    }
}

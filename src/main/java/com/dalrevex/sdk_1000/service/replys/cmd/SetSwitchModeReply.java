/*
 * Keeps only the INFO value of the newline-stripped reply and reports success when it equals "0".
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.CommonUtil;

public class SetSwitchModeReply extends CMDReplyBase {
    private String data;
    @Override
    public void initData(String data) {
        super.initData(data);
        // A null reply returns early and leaves data null, so isSuccess gives false. An empty
        // reply still goes through the INFO lookup.
        if (data == null) {
            return;
        }
        data = data.replace("\n", "");
        this.data = CommonUtil.getValue("INFO", data);
    }

    @Override
    public boolean isSuccess() {
        if("0".equals(data)){
            return true;
        } else {
            return false;
        }
    }
}

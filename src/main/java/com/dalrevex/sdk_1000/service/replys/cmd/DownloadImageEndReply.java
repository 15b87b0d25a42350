/*
 * Stores the trimmed INFO value of a reply in the public info field.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.CommonUtil;

public class DownloadImageEndReply extends CMDReplyBase {
    public String info;
    @Override
    public void initData(String data) {
        super.initData(data);
        // The input is trimmed before the lookup, and the result is trimmed again after it.
        info = CommonUtil.getValue("INFO",data.trim()).trim();
    }
}

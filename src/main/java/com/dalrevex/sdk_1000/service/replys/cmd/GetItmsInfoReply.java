/*
 * Builds an ItmsInfo from five keyed values in the reply: the ACS URL, user and password, plus the
 * connection-request user and password.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.pojo.onutest.ItmsInfo;
import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.CommonUtil;

public class GetItmsInfoReply extends CMDReplyBase {

    private ItmsInfo itmsInfo;

    public ItmsInfo getItmsInfo() {
        return itmsInfo;
    }

    @Override
    public void initData(String data) {
        super.initData(data);
        if (!TextUtils.isEmpty(data)) {
            // Newlines are dropped so the lookups run on a single line. Without data, parsing is
            // skipped and getItmsInfo returns null.
            data = data.replace("\n", "");
            this.itmsInfo = new ItmsInfo();
            itmsInfo.setAcsPwd(CommonUtil.getValue("ACSPWD", data));
            itmsInfo.setAcsURL(CommonUtil.getValue("ACSURL", data));
            itmsInfo.setAcsUser(CommonUtil.getValue("ACSUSER", data));
            itmsInfo.setConnReqPwd(CommonUtil.getValue("CONNREQPWD", data));
            itmsInfo.setConnReqUser(CommonUtil.getValue("CONNREQUSER", data));
        }
    }
}

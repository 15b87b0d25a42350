/*
 * Builds the TR-069 settings request once, in the constructor, from an ItmsInfo, and getSignal
 * only returns that stored string.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;
import com.dalrevex.sdk_1000.pojo.onutest.ItmsInfo;

public class SetItmsInfoSignal extends BaseSignal {
    public String cmd;
    public SetItmsInfoSignal(ItmsInfo itmsInfo) {
        cmd = "CMD:"+CmdMessage.MSG_TR069_SET.getValue();
        // The keys are always in the order ACSPWD, ACSURL, ACSUSER, CONNREQPWD, CONNREQUSER, and
        // each value is concatenated as given.
        cmd+=",ACSPWD:"+itmsInfo.getAcsPwd()+",ACSURL:"+itmsInfo.getAcsURL()+",ACSUSER:"+itmsInfo.getAcsUser()+",CONNREQPWD:"+itmsInfo.getConnReqPwd()+",CONNREQUSER:"+itmsInfo.getConnReqUser();
    }

    @Override
    public String getSignal() {
        return cmd;
    }
}

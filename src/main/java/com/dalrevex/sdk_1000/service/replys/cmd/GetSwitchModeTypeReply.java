/*
 * Reads the MODE value from a reply with its newlines stripped and returns it as an int, giving -1
 * when the value is missing or not a number.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.CommonUtil;

public class GetSwitchModeTypeReply extends CMDReplyBase {

    @Override
    public void initData(String data) {
        modeType = CommonUtil.getValue("MODE", data.replace("\n", ""));
    }


    private String modeType;

    public int getModeType() {
        try {
            return Integer.parseInt(modeType);
        } catch (Exception e) {
            return -1;
        }
    }

}

/*
 * Builds a RemoteConfigInfo from three integer codes in the reply, converting each through an
 * OnuDict lookup before it is stored.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.OnuDict;
import com.dalrevex.sdk_1000.pojo.onutest.RemoteConfigInfo;
import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.CommonUtil;

public class GetRemoteConfigInfoReply extends CMDReplyBase {

    private RemoteConfigInfo remoteConfigInfo;

    public RemoteConfigInfo getRemoteConfigInfo() {
        return remoteConfigInfo;
    }

    @Override
    public void initData(String data) {
        super.initData(data);
        if (!TextUtils.isEmpty(data)) {
            data = data.replace("\n", "");
            this.remoteConfigInfo = new RemoteConfigInfo();
            // Each code goes through getIntValue, so a missing or non-numeric value reaches
            // OnuDict as 1000, and OnuDict decides what that code maps to.
            int infoReort = getIntValue(CommonUtil.getValue("INFOREPORT", data));
            remoteConfigInfo.setInfoReport(OnuDict.getINFOREPORT(infoReort));

            int itmsConnectType = getIntValue(CommonUtil.getValue("ITMSCONNECTTYPE", data));
            remoteConfigInfo.setItmsConnectType(OnuDict.getITMSCONNECTTYPE(itmsConnectType));

            int serviceConfigType = getIntValue(CommonUtil.getValue("SERVICECONFIGTYPE", data));
            remoteConfigInfo.setServiceConfigType(OnuDict.getSERVICECONFIGTYPE(serviceConfigType));
        }
    }

    /**
     * Returns 1000 for null and for any text that Integer.valueOf cannot parse, such as "" or " 2"
     * with a leading space, while "2" gives 2.
     */
    private static int getIntValue(String stringValue) {
        if (stringValue == null) {
            return 1000;
        }
        try {
            return Integer.valueOf(stringValue);
        } catch (Exception e) {
            return 1000;
        }
    }
}

/*
 * Maps three numeric codes from the reply (INFOREPORT, ITMSCONNECTTYPE, SERVICECONFIGTYPE) through
 * OnuDict into a new RemoteConfigInfo. It checks no CMD tag and never assigns isSuccess.
 */
package com.dalrevex.sdk_1000.service.replys.news;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.OnuDict;
import com.dalrevex.sdk_1000.pojo.onutest.RemoteConfigInfo;
import com.dalrevex.sdk_1000.util.CommonUtil;

public class NewGetRemoteConfigInfoReply extends NewReplyBase {

    /**
     * 获取远程配置信息回调
     */

    private RemoteConfigInfo remoteConfigInfo;

    public RemoteConfigInfo getRemoteConfigInfo() {
        return remoteConfigInfo;
    }

    @Override
    public void initData(String data) {
        super.initData(data);
        // Empty input leaves remoteConfigInfo as it was, which is null on a fresh instance.
        if (TextUtils.isEmpty(data))
            return;

        data = data.replace("\n", "");
        remoteConfigInfo = new RemoteConfigInfo();
        // A missing or non-numeric value becomes 1000 through getIntValue, and that 1000 is what
        // OnuDict receives.
        int infoReport = getIntValue(CommonUtil.getValue("INFOREPORT", data));
        remoteConfigInfo.setInfoReport(OnuDict.getINFOREPORT(infoReport));
        int itmsConnectType = getIntValue(CommonUtil.getValue("ITMSCONNECTTYPE", data));
        remoteConfigInfo.setItmsConnectType(OnuDict.getITMSCONNECTTYPE(itmsConnectType));
        int serviceConfigType = getIntValue(CommonUtil.getValue("SERVICECONFIGTYPE", data));
        remoteConfigInfo.setServiceConfigType(OnuDict.getSERVICECONFIGTYPE(serviceConfigType));
    }

    // 无法解析时返回 1000
    private static int getIntValue(String str) {
        // 1000 is returned for null input or any text Integer.valueOf rejects. For example, "abc"
        // gives 1000, while "2" gives 2.
        int value = 1000;
        if (str == null)
            return value;
        try {
            value = Integer.valueOf(str);
        } catch (Exception e) {

        }
        return value;
    }
}

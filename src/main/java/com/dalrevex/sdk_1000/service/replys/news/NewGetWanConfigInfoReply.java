/*
 * Turns a CMD:17 reply into a list of WanConfigInfo through SocketUtil.parseToWanConfigInfo. A
 * reply that is only INFO:0, with no IPVER, gives an empty list instead.
 */
package com.dalrevex.sdk_1000.service.replys.news;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.pojo.onutest.WanConfigInfo;
import com.dalrevex.sdk_1000.util.CommonUtil;
import com.dalrevex.sdk_1000.util.SocketUtil;

import java.util.ArrayList;
import java.util.List;

public class NewGetWanConfigInfoReply extends NewReplyBase {

    /**
     * 获取广域网配置信息回调
     */
    private List<WanConfigInfo> wanConfigInfos;

    @Override
    public void initData(String data) {
        super.initData(data);
        timeOut = 2000;
        data = data.trim();
        if (data.contains("CMD:17") && !TextUtils.isEmpty(CommonUtil.getValue("IPVER", data))) {
            // The reply holds '|'-separated records, and the last one must also have IPVER. If it
            // does not, the method returns early, leaving isSuccess and the list unchanged.
            String[] arr = data.split("\\|");
            String info = arr != null && arr.length > 0 ? arr[arr.length - 1] : "";
            if (TextUtils.isEmpty(CommonUtil.getValue("IPVER", info))) {
                return;
            }
            isSuccess = true;
            wanConfigInfos = SocketUtil.parseToWanConfigInfo(data);
        }else if (data.contains("CMD:17") && data.contains("INFO:0")) {
            isSuccess = true;
            wanConfigInfos = new ArrayList<>();
        }
    }


    public List<WanConfigInfo> getWanConfigInfos() {
        return wanConfigInfos;
    }
}

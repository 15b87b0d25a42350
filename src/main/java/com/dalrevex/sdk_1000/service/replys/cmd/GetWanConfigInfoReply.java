/*
 * Turns a WAN configuration reply into a list of WanConfigInfo entries. It strips newlines and
 * hands the text to SocketUtil.parseToWanConfigInfo. A null or empty reply gives an empty list
 * instead.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.pojo.onutest.WanConfigInfo;
import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.SocketUtil;

import java.util.ArrayList;
import java.util.List;

public class GetWanConfigInfoReply extends CMDReplyBase {

    private String data;
    private List<WanConfigInfo> wanConfigInfos;

    public List<WanConfigInfo> getWanConfigInfos() {
        return wanConfigInfos;
    }

    @Override
    public void initData(String data) {
        if (!TextUtils.isEmpty(data)) {
            // The newline-free text is kept for getData, which returns null when the reply was
            // empty.
            this.data = data.replace("\n", "");
            wanConfigInfos = SocketUtil.parseToWanConfigInfo(this.data);
        } else {
            wanConfigInfos = new ArrayList<WanConfigInfo>();
        }
    }

    public String getData() {
        return data;
    }
}

/*
 * Parses a reply into a LoIdInfo unless its INFO value is "1". In that case only info is set and
 * no LoIdInfo is built.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.pojo.onutest.LoIdInfo;
import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.CommonUtil;

public class GetLoIdInfoReply extends CMDReplyBase {

    private LoIdInfo loIdInfo;

    public LoIdInfo getLoIdInfo() {
        return loIdInfo;
    }

    public String info;

    @Override
    public void initData(String data) {
        super.initData(data);
        if (!TextUtils.isEmpty(data)) {
            // Only the ends are trimmed, so any inner newlines stay in the text that the lookups
            // see.
            data = data.trim();
            info = CommonUtil.getValue("INFO",data);
            if(!TextUtils.isEmpty(info)){
                // An INFO of "1" returns early and leaves loIdInfo null. A missing INFO value, or
                // any other value, falls through to parsing.
                if(info.equals("1")){
                    return;
                }
            }


            this.loIdInfo = new LoIdInfo();
            loIdInfo.setLoId(CommonUtil.getValue("LOID", data));
            loIdInfo.setPassword(CommonUtil.getValue("PASSWORD", data));
            loIdInfo.setOnuSn(CommonUtil.getValue("SN", data));
            loIdInfo.setSnPwd(CommonUtil.getValue("SNPWD", data));
            loIdInfo.setMac(CommonUtil.getValue("MAC", data));
        }
    }
}

/*
 * Reads LOID credentials from a reply that carries LOID and a 12-character MAC. A LoIdInfo is
 * built from them unless INFO equals "1".
 */
package com.dalrevex.sdk_1000.service.replys.news;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.pojo.onutest.LoIdInfo;
import com.dalrevex.sdk_1000.util.CommonUtil;

public class NewGetLoIdInfoReply extends NewReplyBase {

    public String info;
    private LoIdInfo loIdInfo;//接口返回数据实体类

    public LoIdInfo getLoIdInfo() {
        return loIdInfo;
    }

    /**
     * 接口数据解析
     * @param data
     */
    @Override
    public void initData(String data) {
        super.initData(data);
        // Empty or null text returns before any parsing.
        if(TextUtils.isEmpty(data))
            return;

        // Any reply without both keys, or with a MAC value not exactly 12 characters long, leaves
        // isSuccess and loIdInfo unchanged.
        if(data.contains("LOID") && data.contains("MAC") && CommonUtil.getValue("MAC", data).length()==12){
            isSuccess = true;
            data = data.trim();
            info = CommonUtil.getValue("INFO", data);
            // An INFO of "1" still counts as success but skips building loIdInfo, so getLoIdInfo
            // returns null on a fresh instance. A missing INFO does build it.
            if(TextUtils.isEmpty(info) || !info.equals("1")){
                loIdInfo = new LoIdInfo();
                loIdInfo.setLoId(CommonUtil.getValue("LOID", data));
                loIdInfo.setPassword(CommonUtil.getValue("PASSWORD", data));
                loIdInfo.setOnuSn(CommonUtil.getValue("SN", data));
                loIdInfo.setSnPwd(CommonUtil.getValue("SNPWD", data));
                loIdInfo.setMac(CommonUtil.getValue("MAC", data));
            }
        }
    }

}

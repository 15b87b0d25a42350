package com.dalrevex.sdk_1000.service.replys.news;

import com.dalrevex.sdk_1000.util.CommonUtil;

public class NewGetPPPoeStatusReply extends NewReplyBase {

    public String info;

    //                         CMD:58,INFO:114,IPADDRESS:0.0.0.0,DNS1:0.0.0.0,DNS2:0.0.0.0;
    @Override
    public void initData(String data) {
        // info is the INFO status; only INFO:0 counts as success, as in the other replies.
        super.initData(data);
        data = data.trim();
        timeOut = 2000;
        info = CommonUtil.getValue("INFO", data);
        isSuccess = "0".equals(info);
    }





}

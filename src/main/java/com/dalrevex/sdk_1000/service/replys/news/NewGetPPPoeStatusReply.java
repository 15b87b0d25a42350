package com.dalrevex.sdk_1000.service.replys.news;

public class NewGetPPPoeStatusReply extends NewReplyBase {

    public String info;

    //                         CMD:58,INFO:114,IPADDRESS:0.0.0.0,DNS1:0.0.0.0,DNS2:0.0.0.0;
    @Override
    public void initData(String data) {
        // Only the timeout is set here; isSuccess and info are never changed.
        super.initData(data);
        data = data.trim();
        timeOut = 2000;
    }





}

/*
 * Keeps the raw traceroute reply text in data so callers can read it through getData; nothing is
 * parsed here.
 */
package com.dalrevex.sdk_1000.service.replys.news;

/**
 * 描述：开始测试tracerouter测速的服务类
 */
public class NewStartTraceRouteReply extends NewReplyBase {

    public String getData() {
        return data;
    }

    public String data;

    @Override
    public void initData(String data) {
        super.initData(data);
        this.data = data;
    }
}

/*
 * Reply whose success flag is forced to false whenever the raw reply text contains CMD:0.
 */
package com.dalrevex.sdk_1000.service.replys.news;

/**
 * 响应基类，数据中含 CMD:0 时视为失败
 */
public class BaseReply extends NewReplyBase {

    @Override
    public void initData(String data) {
        super.initData(data);

        if (data.contains("CMD:0"))
            isSuccess = false;
    }


}

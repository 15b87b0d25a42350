/*
 * Marks the reply successful when the trimmed text contains both CMD:20 and INFO:0. Otherwise
 * isSuccess keeps whatever value it already had.
 */
package com.dalrevex.sdk_1000.service.replys.news;

public class NewDeleteWanConfigInfoReply extends NewReplyBase {

    /**
     * 删除广域网配置信息返回回调
     */
    @Override
    public void initData(String data) {
        super.initData(data);
        data = data.trim();

        timeOut = 2000;
        //CMD:20,INFO:0;
        if (data.contains("CMD:20") && data.contains("INFO:0"))
        {
            isSuccess=true;
        }



    }


}

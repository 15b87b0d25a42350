/*
 * Keeps the routing-table text of a CMD:42 reply, with the "CMD:42," prefix removed, once it holds
 * both "Kernel IP routing table" and END.
 */
package com.dalrevex.sdk_1000.service.replys.news;

public class NewGetRouteReply extends NewReplyBase {


    private String data;
    /**
     * 获取路由信息回调
     *
     * @param data
     */
    @Override
    public void initData(String data) {
        super.initData(data);
        if (data.contains("CMD:42")) {
            data = data.replace("CMD:42,", "");

        }
        // Text missing either marker leaves isSuccess and data unchanged.
        if(data.contains("Kernel IP routing table") && data.contains("END")){
            isSuccess = true;
            this.data = data;
        }
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

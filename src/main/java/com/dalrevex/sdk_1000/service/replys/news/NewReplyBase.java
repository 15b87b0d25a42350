/*
 * Base for the reply parsers. It holds the signalType, timeOut and isSuccess fields that
 * subclasses' initData assign, and exposes the result through getSuccess.
 */
package com.dalrevex.sdk_1000.service.replys.news;

import com.dalrevex.sdk_1000.service.replys.blue.BlueReplyBase;

public class NewReplyBase extends BlueReplyBase {

    public String signalType = "";
    public long timeOut = 1000;
    /**
     * Starts false, so a subclass that never assigns it reports failure.
     */
    public boolean isSuccess=false;



    /**
     * 日志显示信息
     *
     * @return
     */
    @Override
    public String errMsg() {
        return null;
    }


    /**
     * 接口返回结果，重写此方法，解析特别的数据格式
     *
     * @param data
     */
    @Override
    public void initData(String data) {
        data.trim();
    }

    /**
     * 获取执行结果
     */
    public boolean getSuccess(){
        return isSuccess;
    }


}

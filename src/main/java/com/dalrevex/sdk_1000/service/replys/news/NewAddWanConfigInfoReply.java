/*
 * Parses the CMD:18 reply. The trimmed line and its parsed RetObject are kept, and receiving the
 * reply is tracked apart from the result it reports.
 */
package com.dalrevex.sdk_1000.service.replys.news;

import com.dalrevex.sdk_1000.pojo.socket.RetObject;
import com.dalrevex.sdk_1000.util.SocketUtil;

public class NewAddWanConfigInfoReply extends NewReplyBase {

    /**
     * 添加广域网配置信息回调
     */
    private String data;
    /**
     * True only when the CMD:18 reply carries INFO:0. It stays false for any other INFO value.
     */
    public boolean addSuccess;


    private RetObject retObject;

    @Override
    public void initData(String data) {
        super.initData(data);
        // The 8000 timeout is assigned on every call, even when the reply does not match.
        timeOut = 8000;

        //CMD:18,MODEMODE0,INFO:0;
        if (data.contains("CMD:18") && data.contains("INFO")) {
            data = data.trim();
            // isSuccess only means a CMD:18 reply with INFO arrived. Whether INFO:0 was reported
            // is carried by addSuccess.
            isSuccess = true;

            retObject = SocketUtil.parseLine(data);
            this.data = data;
            if (data.contains("INFO:0"))
                addSuccess = true;
            else
                addSuccess = false;
        }


    }

    public RetObject getRetObject() {
        return retObject;
    }

    public String getData() {
        return data;
    }

}

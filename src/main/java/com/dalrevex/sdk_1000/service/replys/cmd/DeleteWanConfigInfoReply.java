/*
 * Parses a reply into a RetObject after removing newlines and maps its success flag to one of two
 * fixed messages.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.pojo.socket.RetObject;
import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.SocketUtil;

public class DeleteWanConfigInfoReply extends CMDReplyBase {

    private RetObject retObject;

    public RetObject getRetObject() {
        return retObject;
    }

    @Override
    public void initData(String data) {
        super.initData(data);
        if (!TextUtils.isEmpty(data)) {
            data = data.replace("\n", "");
            this.retObject = SocketUtil.parseLine(data);
        }
    }

    @Override
    public String errMsg() {
        // Null or empty input is never parsed, so retObject stays null and the failure message is
        // returned.
        if (retObject != null && retObject.isSuccess()) {
            return "删除成功";
        }
        return "删除失败";
    }
}

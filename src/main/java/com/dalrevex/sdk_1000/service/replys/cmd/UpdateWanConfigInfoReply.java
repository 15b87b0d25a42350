/*
 * Parses the newline-stripped reply into a RetObject with SocketUtil.parseLine. errMsg then turns
 * that result into a user-facing message.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.pojo.socket.RetObject;
import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.SocketUtil;

public class UpdateWanConfigInfoReply extends CMDReplyBase {

    private RetObject retObject;

    public RetObject getRetObject() {
        return retObject;
    }

    @Override
    public void initData(String data) {
        super.initData(data);
        if (!TextUtils.isEmpty(data)){
            data = data.replace("\n", "");
            this.retObject = SocketUtil.parseLine(data);
        }
    }


    @Override
    public String errMsg() {
        // The change-succeeded text is returned only when a RetObject was parsed and reports
        // success. An empty reply or a failed result gives the change-failed text, so errMsg never
        // returns null.
        if (retObject != null && retObject.isSuccess()){
            return "修改成功";
        } else {
            return "修改失败";
        }
    }
}

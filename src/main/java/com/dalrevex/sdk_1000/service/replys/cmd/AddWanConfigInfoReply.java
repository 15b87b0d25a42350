/*
 * Parses a command reply line into a RetObject and returns one of two fixed messages, depending on
 * whether that object reports success.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.pojo.socket.RetObject;
import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.SocketUtil;

public class AddWanConfigInfoReply extends CMDReplyBase {

    private String data;

    private RetObject retObject;

    public RetObject getRetObject() {
        return retObject;
    }

    @Override
    public void initData(String data) {
        super.initData(data);
        if (!TextUtils.isEmpty(data)) {
            // Newlines are removed before parsing, and getData returns this stripped text. Null or
            // empty input is not parsed, so retObject stays null.
            data = data.replace("\n", "");
            this.retObject = SocketUtil.parseLine(data);
        }
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public String errMsg() {
        // A null retObject, left by empty input, counts as failure.
        if (retObject != null && retObject.isSuccess()) {
            return "添加成功";
        }
        return "添加失败";
    }
}

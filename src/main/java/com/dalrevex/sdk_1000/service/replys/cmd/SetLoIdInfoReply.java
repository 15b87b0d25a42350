/*
 * Parses the newline-stripped reply with SocketUtil.parseLine and exposes the resulting RetObject
 * through getRetObject. A null or empty reply skips parsing and leaves it null, so callers must
 * handle null.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.pojo.socket.RetObject;
import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.SocketUtil;

public class SetLoIdInfoReply extends CMDReplyBase {

    private RetObject retObject;

    public RetObject getRetObject() {
        return retObject;
    }

    @Override
    public void initData(String data) {
        super.initData(data);
        if (!TextUtils.isEmpty(data)) {
            data = data.replace("\n", "");
            retObject = SocketUtil.parseLine(data);
        }
    }

}

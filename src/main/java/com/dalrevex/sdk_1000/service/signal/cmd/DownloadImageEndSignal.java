/*
 * Builds the command that ends an image download, with an INFO field after the
 * MSG_DOWNLOAD_IMAGE_END code.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.constant.CmdMessage;

/**
 * 下载镜像结束
 */
public class DownloadImageEndSignal extends BaseSignal {

    String info;

    public DownloadImageEndSignal() {
    }

    public DownloadImageEndSignal(String info) {
        this.info = info;
    }

    @Override
    public String getSignal() {
        // A null or empty info, as left by the no-argument constructor, is sent as "0".
        return "CMD:" + CmdMessage.MSG_DOWNLOAD_IMAGE_END.getValue() + ",INFO:" + (TextUtils.isEmpty(info) ? "0" : info);
    }


}

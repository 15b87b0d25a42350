/*
 * Builds the command that starts an image download; the command carries only the
 * MSG_DOWNLOAD_IMAGE_START code.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

/**
 * 开始下载
 */
public class DownloadImageStartSignal extends BaseSignal {

    private int size;

    public DownloadImageStartSignal() {
    }

    public DownloadImageStartSignal(int size) {
        this.size = size;
    }

    @Override
    public String getSignal() {
        // The stored size does not appear in the command text.
        return "CMD:" + CmdMessage.MSG_DOWNLOAD_IMAGE_START.getValue();
    }


}

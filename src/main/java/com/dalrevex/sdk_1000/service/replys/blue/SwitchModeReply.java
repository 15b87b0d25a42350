/*
 * Passes a mode-switch reply to the base initData and adds no parsing of its own.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

public class SwitchModeReply extends BlueReplyBase {

    public SwitchModeReply() {
    }

    @Override
    public void initData(String data) {
        super.initData(data);
    }
}

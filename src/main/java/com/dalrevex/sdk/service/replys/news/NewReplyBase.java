/*
 * Base for text replies: a signal type, a default one-second timeout and a success flag that
 * subclasses set in initData.
 */
package com.dalrevex.sdk.service.replys.news;

import com.dalrevex.sdk.service.replys.blue.BlueReplyBase;

public class NewReplyBase extends BlueReplyBase {

    public String signalType = "";
    public long timeOut = 1 * 1000l;
    public boolean isSuccess = false;


    public boolean getSuccess() {
        return isSuccess;
    }

    @Override
    public void initData(String data) {
        // Reassigning the parameter trims only the local copy, so subclasses trim again
        // themselves.
        data = data.trim();
    }

    @Override
    public String errMsg() {
        return null;
    }

}

/*
 * Marks a reply successful when its text contains both CMD:27 and curWinSize:132. It also sets
 * upgradeSuccess when such a reply contains INFO:0.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import com.dalrevex.sdk_1000.service.replys.news.NewReplyBase;

public class FileByteArrayReply extends NewReplyBase {

    public String data;
    public boolean upgradeSuccess;
    public FileByteArrayReply(){
        upgradeSuccess = false;
    }
    @Override
    public void initData(String data) {
        super.initData(data);
        this.data = data;

        // These are plain substring matches, so the markers can appear anywhere in the text and in
        // any order.
        if(data.contains("CMD:27") && data.contains("curWinSize:132") ){
            this.isSuccess = true;
            if(data.contains("INFO:0")){
                upgradeSuccess = true;
            }
        }

    }
}

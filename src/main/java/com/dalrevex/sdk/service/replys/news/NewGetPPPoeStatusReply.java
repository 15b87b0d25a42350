/*
 * PPPoE status reply that parses no fields of its own and only raises the timeout to two seconds.
 */
package com.dalrevex.sdk.service.replys.news;

public class NewGetPPPoeStatusReply extends NewReplyBase {

    public String info;

    @Override
    public void initData(String data) {
        super.initData(data);

        data = data.trim();

        timeOut = 2 * 1000l;

    }

}

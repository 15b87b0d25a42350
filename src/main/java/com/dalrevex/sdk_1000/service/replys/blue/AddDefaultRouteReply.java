/*
 * Keeps the reply text of a default-route command through BlueReplyBase.initData.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

public class AddDefaultRouteReply extends BlueReplyBase {

    @Override
    public void initData(String dataStr) {
        super.initData(dataStr);
        if (dataStr.contains("route add default gw ")) {


        }


    }
}

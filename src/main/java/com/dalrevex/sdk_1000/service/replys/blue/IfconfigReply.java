/*
 * Keeps ifconfig reply text through BlueReplyBase.initData after checking it for eth0 and netmask.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

public class IfconfigReply extends BlueReplyBase {
    @Override
    public void initData(String dataStr) {
        super.initData(dataStr);
        if (dataStr.contains("ifconfig eth0")) {
            if (dataStr.contains("netmask")) {


            }

        }


    }

}

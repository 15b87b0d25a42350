/*
 * Handles a DNS-setting reply by passing the text to the base initData, and stores no fields of
 * its own.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

public class SetDnsReply extends BlueReplyBase {

    public SetDnsReply() {
    }

    @Override
    public void initData(String data) {
        super.initData(data);

        if (data.contains("echo 'nameserver ")) {
            data.contains(">> /etc/resolv.conf");
        }
    }
}

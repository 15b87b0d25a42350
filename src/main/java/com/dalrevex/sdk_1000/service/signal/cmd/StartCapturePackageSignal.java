/*
 * Builds the packet-capture start request, writing the constructor values under the FILENAME and
 * IP keys. With the one-argument constructor the IP value is null, and concatenation writes it as
 * the text null.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class StartCapturePackageSignal extends BaseSignal {
    private String fileName;
    private String mac;
    public StartCapturePackageSignal(String fileName){
        this.fileName = fileName;
    }
    public StartCapturePackageSignal(String fileName, String mac){
        this.fileName = fileName;
        this.mac = mac;
    }
    @Override
    public String getSignal() {
        return "CMD:"+ CmdMessage.MSG_TCPDUMP.getValue()+",FILENAME:"+fileName+",IP:"+mac;
    }
}

/*
 * Builds the packet-capture start command, naming the capture port and the output file.
 */
package com.dalrevex.sdk_1000.service.signal.blue;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class StartWireSharkSignal extends BlueBaseSignal {

    private String portName;
    private String fileName;

    public StartWireSharkSignal(String portName, String fileName) {
        this.portName = portName;
        this.fileName = fileName;
    }

    @Override
    public String getSignal() {
        // E.g. port "eth0" and file "f" give "<value>,PORTNAME:eth0,FILENAME:f".
        return CmdMessage.MSG_TCPDUMP_H5.getValue() + ",PORTNAME:" + portName + ",FILENAME:" + fileName;
    }
}

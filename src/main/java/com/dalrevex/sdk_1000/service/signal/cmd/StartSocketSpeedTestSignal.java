package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class StartSocketSpeedTestSignal extends BaseSignal {
    private String server;
    private String port;
    private String bufferSize;
    private String mode;
    public StartSocketSpeedTestSignal(String server,String port,String bufferSize){
        this.server = server;
        this.port = port;
        this.bufferSize = bufferSize;

    }
    public StartSocketSpeedTestSignal(String server,String port,String bufferSize,String mode){
        this.server = server;
        this.port = port;
        this.bufferSize = bufferSize;
        this.mode = mode;
    }
    @Override
    public String getSignal() {
        // The key order is SERVER, PORT, BUFFERSIZE, TESTMODE. TESTMODE is always present and reads
        // null when the three-argument constructor was used.
        return "CMD:"+CmdMessage.MSG_START_SOCKET_SPEEDTEST.getValue()+",SERVER:"+server+",PORT:"+port+",BUFFERSIZE:"+bufferSize+",TESTMODE:"+mode;
    }
}

/*
 * Builds the FTP speed test start request from six strings kept as passed to the constructor.
 * getSignal writes them in a fixed order under ADDRESS, PORT, USERNAME, PASSWORD, FILEPATH and
 * BUFFERSIZE, concatenated unchanged, so any null value appears as null.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

import com.dalrevex.sdk_1000.constant.CmdMessage;

public class StartFtpSpeedTestSignal extends BaseSignal {
    private String ipaddress;
    private String port;
    private String user;
    private String passwd;
    private String file;
    private String bufferSize;
    public StartFtpSpeedTestSignal(String ipaddress,String port,String user,String passwd,String file,String bufferSize){
        this.ipaddress = ipaddress;
        this.port = port;
        this.user = user;
        this.passwd = passwd;
        this.file = file;
        this.bufferSize = bufferSize;
    }
    @Override
    public String getSignal() {
        return "CMD:"+ CmdMessage.MSG_START_FTP_SPEEDTEST.getValue()+",ADDRESS:"+ipaddress+",PORT:"+port+",USERNAME:"+user+",PASSWORD:"+passwd+",FILEPATH:"+file+",BUFFERSIZE:"+bufferSize;
    }
}

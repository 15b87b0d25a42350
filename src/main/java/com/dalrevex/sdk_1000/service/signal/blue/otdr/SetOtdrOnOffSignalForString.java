/*
 * OTDR switch request with operation 1 and type 0xff. It carries a fixed text command packed into
 * a 25-byte reserved field that ends in a carriage return.
 */
package com.dalrevex.sdk_1000.service.signal.blue.otdr;

/**
 * OTDR开关
 */
public class SetOtdrOnOffSignalForString extends OTDRBaseSignal {
    /**
     * 启动
     */
    public static final byte START = 0x16;
    /**
     * 停止
     */
    public static final byte STOP = 0x17;

    /**
     * START selects the start text and 0x20 selects the test text. Every other value, including
     * STOP and unknown bytes, selects the stop text.
     */
    public SetOtdrOnOffSignalForString(byte onOff) {
        super(1, (byte) 0xff);
        String cmd = "";
        //开启
        if (onOff == START) {
            cmd = "CMD:99,TYPE:OTDR,STATE:1";
        }
        //0x20 测试
        else if (onOff == 0x20) {
            cmd = "CMD:99,TYPE:OTDT,STATE:0";
        }
        //停止
        else {
            cmd = "CMD:99,TYPE:OTDR,STATE:0";
        }
        // Each command string is 24 ASCII bytes and fills indexes 0 to 23. Index 24 holds 0x0D. A
        // command longer than 25 bytes would throw while being copied.
        byte[] data = new byte[25];
        byte[] cmdBytes = cmd.getBytes();

        for (int i = 0; i < cmdBytes.length; i++) {
            data[i] = cmdBytes[i];
        }

        data[24] = 0x0D;

        setReserved(data);
    }

}

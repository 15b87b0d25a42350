/*
 * OTDR on/off request with operation 1 and type 0xf4. The switch byte, START (0x16) or STOP
 * (0x17), becomes the first of four reserved bytes, which is what getSignal sends.
 */
package com.dalrevex.sdk_1000.service.signal.blue.otdr;

/**
 * OTDR开关
 */
public class SetOtdrOnOffSignal extends OTDRBaseSignal {
    /**
     * 启动
     */
    public static final byte START = 0x16;
    /**
     * 停止
     */
    public static final byte STOP = 0x17;

    public SetOtdrOnOffSignal(byte onOff) {
        super(1, (byte) 0xf4);
        setReserved(new byte[]{onOff, 0x00, 0x00, 0x00});
    }

}

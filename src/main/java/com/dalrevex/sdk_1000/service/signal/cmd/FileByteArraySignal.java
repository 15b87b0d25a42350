/*
 * Holds a byte copy of file contents for binary transfer and has no text body.
 */
package com.dalrevex.sdk_1000.service.signal.cmd;

/**
 * 文件字节数组
 */
public class FileByteArraySignal extends BaseSignal {

    private byte[] file;

    public FileByteArraySignal(byte[] data) {
        // A null data throws here. Masking and casting back give the same byte, so 0xFF becomes
        // 255 and then (byte) -1 again, and file is a copy with equal content.
        file = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            file[i] = (byte) byteToInt(data[i]);
        }
    }

    public byte[] getFile(){
        return file;
    }

    /**
     * Gives the unsigned value, so (byte) -128 becomes 128.
     */
    public static int byteToInt(byte b) {
        //Java 总是把 byte 当做有符处理；我们可以通过将其和 0xFF 进行二进制与得到它的无符值
        return b & 0xFF;
    }

    @Override
    public String getSignal() {
        return null;
    }
}

package com.dalrevex.sdk_1000.util;

/**
 * CRC-16 of the binary frames (ByteManager2): CRC-16/MODBUS (reflected polynomial 0xA001, start
 * 0xFFFF), table driven. The frame carries it high byte first. Anything that builds frames for
 * the app, such as a stand-in device, must use this class so both sides agree.
 */
public class CrcUtil {
    private static final int[] TABLE = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
            TABLE[i] = crc;
        }
    }

    /**
     * CRC of buf[0..len).
     */
    public static int CRC16_Table(byte[] buf, int len) {
        int crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            crc = (crc >>> 8) ^ TABLE[(crc ^ buf[i]) & 0xff];
        }
        return crc;
    }
}

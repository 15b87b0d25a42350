package com.dalrevex.sdk_1000.util;

/**
 * Number decoding for the device's binary replies. Shorts and ints are read high byte first;
 * floats are IEEE 754 with the low byte first, as they arrive in the stream (the screens reverse
 * the bytes of an int before calling byteArrayToInt and pass float bytes in stream order).
 */
public class CalculationUtil {

    public static short bytesToShort(byte high, byte low) {
        return (short) ((high << 8) | (low & 0xff));
    }

    public static int byteArrayToInt(byte[] b) {
        return (b[0] & 0xff) << 24 | (b[1] & 0xff) << 16 | (b[2] & 0xff) << 8 | (b[3] & 0xff);
    }

    public static float byteTofloat(byte[] b) {
        return Float.intBitsToFloat((b[3] & 0xff) << 24 | (b[2] & 0xff) << 16 | (b[1] & 0xff) << 8 | (b[0] & 0xff));
    }
}

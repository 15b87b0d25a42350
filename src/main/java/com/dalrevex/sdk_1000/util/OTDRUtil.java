package com.dalrevex.sdk_1000.util;

/**
 * Trace scale of the OTDR: the fibre length between two sample points, in km (callers multiply
 * by 1000 for metres).
 */
public class OTDRUtil {

    /**
     * c / (2 n f): c the speed of light in m/s, indexN the group index times 10^4, x the sample
     * frequency in MHz. The same factor as TotalLossUtils' K for the same three values.
     */
    public static float getDSP(long c, long indexN, long x) {
        return (float) (c * 10000.0 / (2.0 * indexN * x * 1000000.0) / 1000);
    }

    /**
     * Kotlin callers pass Int for the last two values.
     */
    public static float getDSP(long c, int indexN, int x) {
        return getDSP(c, (long) indexN, (long) x);
    }

    /**
     * Straight from a SOR file's fixed parameters: getDSP(299792458, groupIndex / 10,
     * 100000000 / (2 * dataSpacing)) without its integer rounding, which reduces to
     * c * dataSpacing / groupIndex / 10^12.
     */
    public static float getDSPNew(int groupIndex, int dataSpacing) {
        return (float) (299792458.0 * dataSpacing / groupIndex / 1e12);
    }

    /**
     * A raw trace sample as dB: (65536 - raw) / 1000.
     */
    public static float getValue(int raw) {
        return (65536 - raw) / 1000f;
    }
}

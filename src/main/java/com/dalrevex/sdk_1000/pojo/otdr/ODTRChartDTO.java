package com.dalrevex.sdk_1000.pojo.otdr;

/**
 * A point of an OTDR chart list (TestOTDRResultInfo); the screens hold such lists and read no
 * member of it.
 */
public class ODTRChartDTO {
}

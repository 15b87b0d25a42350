/*
 * Checks that CommonUtil.getValue reads a value by exact key from a comma-separated KEY:value
 * reply, and gives null for a missing key.
 */
package com.dalrevex.sdk_1000.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CommonUtilTest {

    @Test
    public void getValueFindsTheExactKeyAndGivesNullForAnAbsentOne() {
        String reply = "CMD:29,WANNAME:1_INTERNET_R,BACKDNS:8.8.4.4,DNS:8.8.8.8,INFO:0";

        // "DNS" also ends "BACKDNS", which comes earlier in the string, so this proves the whole
        // key is matched.
        assertEquals("8.8.8.8", CommonUtil.getValue("DNS", reply));
        assertEquals("8.8.4.4", CommonUtil.getValue("BACKDNS", reply));
        assertEquals("0", CommonUtil.getValue("INFO", reply));
        assertNull(CommonUtil.getValue("MESSAGE", reply));
    }
}

/*
 * Shared static flags: firstTimeIn starts true, ponType starts at -1.
 */
package com.dalrevex.sdk_1000;

public class OnuEverionment {

    public static boolean firstTimeIn = true;

    public static int ponType = -1;
}

/*
 * Shared connection, header and path settings. FILE_PATH, SERVERPORT and index are non-final
 * statics, so any code may change them at runtime.
 */
package com.brarero.otdr_1000.constant;

public class Const {

    public static String FILE_PATH = "/Download/SorFiles/";

    public final static String SERVERADDRESS = "203.0.113.1";
    public static int SERVERPORT = 4399;
    public static final String HEAD_TYPE_CMD = "CMD";
    public static final String HEAD_TYPE_EXIT = "EXT";
    public static final String UPGRADEADDRESS = "http://updates.example/download/FHO1000/";
    public static int index = 0;
}

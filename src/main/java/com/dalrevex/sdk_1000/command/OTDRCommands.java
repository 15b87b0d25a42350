/*
 * Builds OTDR text commands from a keyword constant and an optional parameter string, as
 * BlueBaseSignal objects for ConnectThread.write.
 */
package com.dalrevex.sdk_1000.command;

import com.dalrevex.sdk_1000.service.signal.blue.BlueBaseSignal;

/**
 * 蓝牙命令
 */
public class OTDRCommands extends BlueBaseSignal {
    /**
     *  启动PING
     */
    public static final String OTDR_PING = "otdr ping";
    /**
     * 停止PING
     */
    public static final String OTDR_STOP_PING = "otdr ping stop";

    /**
     *  OTDR备份
     */
    public static final String OTDR_BACKUP = "otdr backup";

    /**
     *  开始测试
     */
    public static final String OTDR_TEST = "otdr start";

    /**
     *  测试停止
     */
    public static final String OTDR_TEST_STOP = "otdr test stop";

    /**
     * 上传数据分析
     */
    public static final String OTDR_CHART = "otdr get data";
    /**
     * 耦合参数
     */
    public static final String OTDR_SET_REG = "otdr set reg";
    /**
     *OTDR文件系统
     */
    public static final String OTDR_FILE = "otdr get file";
    /**
     *  升级
     */
    public static final String OTDR_UPGRADE = "otdr upgrade";

    /**
     * SOR文件
     */
    public static final String OTDR_SOR = "otdr get sor";

    /**
     * 测试计算数据
     */
    public static final String OTDR_GET_CALULATION = "otdr get calulation";


    private String type;
    /**
     * Free-form text appended as given, so the caller must separate several values with spaces.
     */
    private String params;

    public OTDRCommands(String type) {
        this.type = type;
    }

    public OTDRCommands(String type, String params) {
        this.type = type;
        this.params = params;
    }

    /**
     * new OTDRCommands(OTDR_SET_REG, "1 2") gives "otdr set reg 1 2", and null params leaves only
     * the keyword. Unlike the other command classes, no brackets are added.
     */
    @Override
    public String getSignal() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(type);
        if(null != params){
            stringBuilder.append(" "+params+"");
        }
        return stringBuilder.toString();
    }

}

/*
 * Builds text command strings from a keyword constant plus up to two optional values, which
 * getSignal renders. Instances are BlueBaseSignal objects, the type that ConnectThread.write
 * accepts.
 */
package com.dalrevex.sdk_1000.command;

import com.dalrevex.sdk_1000.service.signal.blue.BlueBaseSignal;

/**
 * 蓝牙命令
 */
public class CWDMCommands extends BlueBaseSignal {


    /**
     * 获取波长
     */
    public static final String GET_WAVELENGTH = "at get wav";

    /**
     * 获取功率
     */
    public static final String GET_POWER = "at get pow";
    /**
     * 获取历史记录
     */
    public static final String GET_HISTORY = "get history";
    /**
     * 开始校准
     */
    public static final String CAL_START = "cal start";
    /**
     * 校准标准
     */
    public static final String CAL_LEVEL = "cal level";
    /**
     * 校准点
     */
    public static final String CAL_POINT = "cal point";
    /**
     * 停止校准
     */
    public static final String CAL_END = "cal stop";

    /**
     * 设置波长
     */
    public static final String SET_WAVELENGTH = "at set wav";
    /**
     * 设置功率
     */
    public static final String SET_POWER = "set power";

    /**
     * 清除记录
     */
    public static final String SET_CLEAR_HISTORY = "set history reset";
    /**
     * 重设系数
     */
    public static final String SET_COEFF_RESET = "set coeff reset";
    /**
     * OTDR的固件信息
     */
    public static final String DEVICE_MODEL = "otdr version";
    /**
     * 设备升级
     */
    public static final String SYS_UPGRADE = "sys upgrade";
    /**
     * 清除校准信息
     */
    public static final String SET_CLEAR_LINEAR = "set linear reset";


    /**
     * 软件版本信息
     */
    public static final String SOFTWARE_MODEL = "*ver";
    /**
     * 恢复系统默认参数
     */
    public static final String SOFTWARE_RESET = "*rst";

    /**
     * 声音控制
     */
    public static final String SYS_BUZZER = "sys buzzer";
    /**
     * 关机
     */
    public static final String SYS_OFF = "sys off";
    /**
     * Keyword written first and unchanged, normally one of the constants above.
     */
    private String type;
    /**
     * Optional values; null means they are left out of the command.
     */
    private String value;
    private String value2;

    public CWDMCommands(String type) {
        this.type = type;
    }

    public CWDMCommands(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public CWDMCommands(String type, String value, String value2) {
        this.type = type;
        this.value = value;
        this.value2 = value2;
    }

    /**
     * new CWDMCommands(SET_POWER, "-10", "1") gives "set power[-10] power[1]". With only a type
     * the result is the bare keyword, and value2 without value gives "set power power[1]". An
     * empty string is not skipped and yields "[]".
     */
    @Override
    public String getSignal() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(type);
        if (null != value) {
            stringBuilder.append("[" + value + "]");
        }
        if (null != value2) {
            stringBuilder.append(" power[" + value2 + "]");
        }
        return stringBuilder.toString();
    }

}

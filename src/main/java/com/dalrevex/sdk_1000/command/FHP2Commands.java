/*
 * Builds text command strings from a keyword constant plus up to two optional values, as
 * BlueBaseSignal objects for ConnectThread.write. Several keywords differ from those in
 * CWDMCommands, for example "get wavelength" here and "at get wav" there, so the two classes'
 * constants are not interchangeable.
 */
package com.dalrevex.sdk_1000.command;

import com.dalrevex.sdk_1000.service.signal.blue.BlueBaseSignal;

/**
 * 蓝牙命令
 */
public class FHP2Commands extends BlueBaseSignal {

    /**
     * 设备型号
     */
    public static final String DEVICE_MODEL = "*idn";

    /**
     *  获取波长
     */
    public static final String GET_WAVELENGTH = "get wavelength";

    /**
     * 获取功率
     */
    public static final String GET_POWER = "get power";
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
    public static final String SET_WAVELENGTH = "set wavelength";
    /**
     * .设置功率
     * @see "set power[dBm] power[0]"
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
     * 设备升级
     */
    public static final String SYS_UPGRADE = "sys upgrade";
    /**
     * 清除校准信息
     */
    public static final String SET_CLEAR_LINEAR = "set linear reset";


    /**
     * 固件版本信息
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
     * Keyword written first; value and value2 are optional, and null means left out.
     */
    private String type;
    private String value;
    private String value2;

    public FHP2Commands(String type) {
        this.type = type;
    }

    public FHP2Commands(String type, String value) {
        this.type = type;
        this.value = value;
    }
    public FHP2Commands(String type,String value,String value2){
        this.type = type;
        this.value = value;
        this.value2 = value2;
    }

    /**
     * Matching the SET_POWER note, new FHP2Commands(SET_POWER, "dBm", "0") gives "set power[dBm]
     * power[0]". value2 always gets the literal " power" prefix, whatever the keyword. Null values
     * are skipped, but an empty string still adds "[]".
     */
    @Override
    public String getSignal() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(type);
        if(null != value){
            stringBuilder.append("["+value+"]");
        }
        if(null != value2){
            stringBuilder.append(" power["+value2+"]");
        }
        return stringBuilder.toString();
    }

}

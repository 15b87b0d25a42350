/*
 * Shared constants for the SDK: result strings, mode and state codes, socket header tags,
 * speed-test settings and wifi security labels. They are static fields with no methods, so callers
 * read them directly through the class name.
 */
package com.dalrevex.sdk_1000.constant;

public class Const {
	/**
	 * Only a path string to a native library file inside an app's private lib directory; nothing
	 * here loads it.
	 */
	public static final String CONTROLFILE = "/data/data/com.zz.testengine/lib/libcontrol.so";

	/**
	 * PON type codes: GPON is 1 and EPON is 2, so each type has its own value.
	 */
	public static final int PONTYPE_GPON = 1;
	public static final int PONTYPE_EPON = 2;

	/**
	 * Not final, so any code can reassign this end marker at runtime, and any comparison sees
	 * whatever value it currently holds.
	 */
	public static String END_CHARACTER = "LINUX COMMAND EXIT";
	public static final String KEY_INFO = "INFO";
	public static final String KEY_MESSAGE = "MESSAGE";

	/**
	 * 通知结果
	 */
	public static final String SUCCESS = "0";
	/**
	 * Success is the string "0" but failure is the word FAIL, so results must be compared as
	 * strings, not parsed as numbers.
	 */
	public static final String FAIL = "FAIL";

	/**
	 * 测速提示文本
	 */
	public static final int SHOW_INFO = 26;
	/**
	 * Kept far above the small display codes 26 and 27, so it cannot clash with them.
	 */
	public static final int SHOW_SOCKETERROR_INFO = 10000;
	public static final int HIGH_SPEED_INFO = 27;// 显示高速宽带信息

	public static final int ONU_MODE = 1;// ONU模式

	/*
	 * IPTV
	 */
	public static int SERVERPORT = 4399;

	/**
	 * The array reference is final but its elements are not, so writing into the array still
	 * changes the two prefixes.
	 */
	public static final String[] flags = { "Feasy", "FOH-" };
	/**
	 * Default value that is not final, so it can be replaced at runtime.
	 */
	public static String getSpeedAddress = "http://203.0.113.10:28190/speedtest/pda/dispatch";// 默认地址

	public static final String STARTFROM_ONU = "onu";// 从ONU模式进入设置模式
	public static final String STARTFROM_ETH0 = "eth0";// 从设置模式进入ONU模式
	// 切换模式
	public static final int ADSL_MODE = 3;// adsl模式
	/**
	 * With ONU_MODE these give four distinct mode codes: ONU 1, WAN 2, ADSL 3, high speed 4.
	 */
	public static final int WAN_MODE = 2;// wan模式
	public static final int HIGH_SPEED_MODE = 4;// 高速宽带模式

	// wifi切换
	public static final String STARTFROM_WLAN0 = "wlan0";// WIFI 上网模式
	public static final String STARTFROM_WAN = "wan";// wan上网模式
	public static final String STARTFROM_ADSL = "adsl";// adsl模式

	// H5分模块
	public static final String MODULAR_IMG = "IMG";// H5图片
	public static final String MODULAR_IMG_TEXT = "IMG_TEXT";// H5图片文本

	public static final String SPEED_TEST_STATE_FLAG = "SpeedState";

	// 测速进行状态
	public static final String SPEED_TEST_STATE_INIT = "0";
	/**
	 * Speed-test states are strings that count up from "0" to "4" in the order the test moves
	 * through them.
	 */
	public static final String SPEED_TEST_STATE_GET_ADDRESS = "1";
	public static final String SPEED_TEST_STATE_DOWN = "2";
	public static final String SPEED_TEST_STATE_UP = "3";
	public static final String SPEED_TEST_STATE_UPLOAD = "4";

	// H5 socket数据头
	public static final String HEAD_TYPE_CMD = "CMD";
	public static final String HEAD_TYPE_EXIT = "EXT";

	// H5 socket常量
	public static final int DO_SWITCH_END = 3973;// 模式切接完成
	public static final int SPEED_END = 324;// 测速完成

	public static final int START_HIGH_SPEED = 23;// 开启宽带模块
	public static final int OPEN_HIGH_SPEED_SUCCESS = 24;// 开启宽带模块成功
	public static final int OPEN_HIGH_SPEED_FAIL = 25;// 开启宽带模块失败

	/**
	 * Both fields are mutable shared state; the unit starts as Mbps.
	 */
	public static int index = 0;// 设置编号
	public static String unit = "Mbps";// 测试单位 Mbps Kb/s

	// wifi 加密类型
	public static final String NONE = "NONE";
	public static final String WPA = "WPA";
	public static final String EAP = "EAP";

	// 测速文件状态
	public static final String EXIT = "EXIT";

}

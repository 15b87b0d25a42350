package com.dalrevex.sdk_1000.constant;

/**
 * Numbered apart from CmdMessage. 6 is skipped, and MSG_MAX here is 100, not 200.
 */
public enum ExtCmdMessage {

	EXT_TEST_BOARD_CMD(1),				//测试板透传
	EXT_TEST_BOARD_STOP(2),				//测试板停止	
	EXT_TEST_SCAN(3),					//扫描
	EXT_TEST_ON_DSL(4),					//切换至dsl
	EXT_TEST_OFF_DSL(5),				//关闭dsl
	EXT_TEST_ON_HSPEED(7),				//打开高速
	EXT_TEST_OFF_HSPEED(8),				//关闭高速

	EXT_TEST_ON_REDLIGHTSOURCE(9),		//打开红光源
	EXT_TEST_OFF_REDLIGHTSOURCE(10),	//关闭红光源

	EXT_TEST_MODULATION_REDLIGHTSOURCE(11),	//调制红光
	EXT_TEST_GET_OPTICALPOWER(12),			//获取光功率
	EXT_TEST_SWITCH_WAVELENGTH(13),			//波长切换
	EXT_TEST_ADJUST_OPTICALPOWER(14),		//光功率调整
	EXT_TEST_GET_VERSION(15),				//获取模块外部版本

	MSG_MAX(100);

	private int value;
	
	private ExtCmdMessage(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
}

/*
 * State shared by the high-speed module: a single static Handler slot, a wait time in seconds, and
 * distinct status codes.
 */
package com.dalrevex.sdk_1000.constant;

import android.os.Handler;

public class HighSpeedConst {

	public static Handler showHandler;
	public static int WAIT_SECONDS = 20;
	/**
	 * 高速宽带波特率设置
	 */
	public static final int HIGH_INIT_SUCCESS = 201;
	public static final int HIGH_INIT_FAIL = 202;
	public static final int USER_STOP = 500;

}

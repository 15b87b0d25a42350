/*
 * GPIO pin numbers for the high-speed module, stored as non-final statics.
 */
package com.dalrevex.sdk_1000.constant;

public class GpioConst {
	
	/**
	 * 高速宽带
	 */
	public static int HIGH_SPEED = 17;
	public static int HIGH_SPEED_UART0 = 8;
	public static int HIGH_SPEED_UART1 = 9;
}

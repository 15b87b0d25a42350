package com.dalrevex.sdk_1000.service.signal.cmd;

/**
 * 清除指令
 */
public class ClearSignal extends BaseSignal {
}

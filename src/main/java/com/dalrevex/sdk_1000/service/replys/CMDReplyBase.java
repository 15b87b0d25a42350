package com.dalrevex.sdk_1000.service.replys;

import com.dalrevex.sdk_1000.service.replys.blue.BlueReplyBase;

/**
 * 所有CMD命令的回复的父类
 */

public class CMDReplyBase extends BlueReplyBase {
}

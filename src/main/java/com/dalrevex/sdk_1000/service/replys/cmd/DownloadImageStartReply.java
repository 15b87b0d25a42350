/*
 * Adds nothing to CMDReplyBase and inherits all reply handling.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;

public class DownloadImageStartReply extends CMDReplyBase {

}

/*
 * Adds nothing to CMDReplyBase; all reply handling is inherited unchanged.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;

public class RouteAddDefaultReply extends CMDReplyBase {
}

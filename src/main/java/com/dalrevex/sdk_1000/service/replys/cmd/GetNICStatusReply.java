/*
 * Adds no fields or parsing; all of its behavior comes from CMDReplyBase.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;

public class GetNICStatusReply extends CMDReplyBase {

}

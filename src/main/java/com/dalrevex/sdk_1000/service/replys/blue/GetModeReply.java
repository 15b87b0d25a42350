/*
 * Uses BlueReplyBase unchanged, so only the raw reply text or frame fields are kept.
 */
package com.dalrevex.sdk_1000.service.replys.blue;

public class GetModeReply extends BlueReplyBase {
}

/*
 * Empty read message; no payload, so only its type is checked.
 */
package com.dalrevex.sdk_1000.service.serviceread;

public class DisConnectSocketReadMsg implements IServiceReadMsg {
}

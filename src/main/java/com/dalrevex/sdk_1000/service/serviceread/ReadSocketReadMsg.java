/*
 * Declares an empty IServiceReadMsg implementation with no fields or methods, so its type alone
 * tells it apart.
 */
package com.dalrevex.sdk_1000.service.serviceread;

public class ReadSocketReadMsg implements IServiceReadMsg {
}

/*
 * Empty send message with no fields, recognised only by its class.
 */
package com.dalrevex.sdk_1000.service.servicesend;

public class ConnectBluetoothFailSendMsg implements IServiceSendMsg {
}

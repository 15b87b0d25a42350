/*
 * Empty marker in the send package that implements IServiceReadMsg.
 */
package com.dalrevex.sdk_1000.service.servicesend;

import com.dalrevex.sdk_1000.service.serviceread.IServiceReadMsg;

public class ConnectBluetoothSuccessSendMsg implements IServiceReadMsg {
}

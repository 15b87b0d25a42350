/*
 * Carries the target of a Bluetooth connect request as either a device object or a MAC string;
 * each constructor fills one field and leaves the other null.
 */
package com.dalrevex.sdk_1000.service.serviceread;

import com.dalrevex.sdk_1000.bluetooth.BluetoothDeviceDTO;

public class ConnectBluetoothReadMsg implements IServiceReadMsg {
    public BluetoothDeviceDTO bluetoothDeviceDTO;
    public String btMac;

    public ConnectBluetoothReadMsg(BluetoothDeviceDTO bluetoothDeviceDTO){
        this.bluetoothDeviceDTO = bluetoothDeviceDTO;
    }
    public ConnectBluetoothReadMsg(String btMac){
        this.btMac = btMac;
    }
}

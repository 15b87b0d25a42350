/*
 * Wraps a BluetoothDevice with an optional title and a signal strength so that one list can hold
 * both header rows and device rows. getItemType decides which kind a given entry is, and it uses
 * the type constants kept on BluetoothEngine.
 */
package com.dalrevex.sdk_1000.bluetooth;

import android.bluetooth.BluetoothDevice;

public class BluetoothDeviceDTO {

    public BluetoothDeviceDTO(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }
    public BluetoothDeviceDTO(BluetoothDevice bluetoothDevice,short rssi) {
        this.bluetoothDevice = bluetoothDevice;
        this.rssi = rssi;
    }

    public BluetoothDeviceDTO() {
    }

    /**
     * 设备
     */
    public BluetoothDevice bluetoothDevice;
    /**
     * 指定显示标题
     */
    public String itemTitle;
    /**
     * item类型 1：标题 2：内容
     */
    public int itemType;
    /**
     * 信号强度
     */
    public short rssi;

    /**
     * Header when there is no device and itemType is still 0, or when itemType equals ITEM_HEADER;
     * anything else is content. Example: new BluetoothDeviceDTO() gives header, while new
     * BluetoothDeviceDTO(device) gives content.
     */
    public int getItemType() {
        if (bluetoothDevice==null&&itemType==0){
            return BluetoothEngine.ITEM_HEADER;
        }else if (itemType ==BluetoothEngine.ITEM_HEADER){
            return BluetoothEngine.ITEM_HEADER;
        }
        return BluetoothEngine.ITEM_CONTENT;
    }
}

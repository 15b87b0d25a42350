/*
 * Wraps a Bluetooth device with an optional signal strength, title and row type, and classifies
 * itself as a header or content row.
 */
package com.dalrevex.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Description:
 * 蓝牙DTO类
 */
public class BluetoothDeviceDTO {
    public BluetoothDevice bluetoothDevice;

    public String itemTitle;

    public int itemType;

    public short rssi;

    public BluetoothDeviceDTO(BluetoothDevice bluetoothDevice, short rssi) {
        this.bluetoothDevice = bluetoothDevice;
        this.rssi = rssi;
    }

    public BluetoothDeviceDTO(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public BluetoothDeviceDTO() {
    }

    /**
     * A row with no device and itemType 0 is a header, as is one typed ITEM_HEADER; anything else,
     * e.g. a device with itemType 0, is content.
     */
    public int getItemType() {
        if (bluetoothDevice == null && itemType == 0) {
            return BluetoothEngine.ITEM_HEADER;
        } else if (itemType == BluetoothEngine.ITEM_HEADER) {
            return BluetoothEngine.ITEM_HEADER;
        } else {
            return BluetoothEngine.ITEM_CONTENT;
        }
    }
}

/*
 * Pairs a Bluetooth connect screen with its presenter: the View receives found devices and shows
 * or hides the search and connect dialogs, while the Persenter opens Bluetooth, searches and
 * connects; the View gets its presenter through setPersenter, inherited from BaseView.
 */
package com.brarero.otdr_1000.module.bluetooth;

import com.dalrevex.sdk_1000.BasePersenter;
import com.dalrevex.sdk_1000.BaseView;
import com.dalrevex.sdk_1000.bluetooth.BluetoothDeviceDTO;

import java.util.List;

public interface ConnectBluetoothContract {
    interface View extends BaseView<Persenter>{
        void addBluetoothDevice(BluetoothDeviceDTO bluetoothDeviceDTO);
        void addBluetoothDevices(List<BluetoothDeviceDTO> bluetoothDeviceDTOs);
        void showSearchDialog();
        void dissSearchDialog();
        void showConnectBluetoothDialog();
        void dissConnectBluetoothDialog();
    }
    interface Persenter extends BasePersenter {
        /**
         * Takes a plain Object; the shown presenter casts it to BluetoothDeviceDTO.
         */
        void connectBluetooth(Object mac);
        void openBluetooth();
        void searchBluetooth();
    }
}

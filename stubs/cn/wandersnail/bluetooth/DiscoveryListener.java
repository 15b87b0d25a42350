// Stand-in for the classic-Bluetooth (SPP) library cn.wandersnail.bluetooth, which no registry
// serves: written from this project's callers, not from the library.
package cn.wandersnail.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Device discovery as the adapter broadcasts it, on the main thread.
 */
public interface DiscoveryListener {
    void onDiscoveryStart();

    void onDiscoveryStop();

    void onDeviceFound(BluetoothDevice device, int rssi);

    void onDiscoveryError(int errorCode, String errorMsg);
}

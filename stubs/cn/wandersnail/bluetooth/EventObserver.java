// Stand-in for the classic-Bluetooth (SPP) library cn.wandersnail.bluetooth, which no registry
// serves: written from this project's callers, not from the library.
package cn.wandersnail.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * Events of every connection, on the main thread; an observer overrides the ones it needs.
 */
public interface EventObserver {

    /**
     * A chunk of bytes as it came from the device, never empty.
     */
    default void onRead(BluetoothDevice device, byte[] value) {
    }

    /**
     * Connection.DISCONNECTED (0), CONNECTED (4) or RELEASED (5).
     */
    default void onConnectionStateChanged(BluetoothDevice device, int state) {
    }
}

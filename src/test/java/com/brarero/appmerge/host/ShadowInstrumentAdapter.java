/*
 * Makes a Bluetooth discovery run to completion inside one call under Robolectric. startDiscovery
 * sends the started broadcast, then reports the instrument in ShadowInstrumentDevice.instrument as
 * found when one is set, then stops discovery and sends the finished broadcast. When no instrument
 * is set, the scan starts and finishes with nothing found.
 */
package com.brarero.appmerge.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host side of a Bluetooth scan: the stand-in instrument in reach is found, as the radio would
 * report it, with the adapter's broadcasts.
 */
@Implements(BluetoothAdapter.class)
public class ShadowInstrumentAdapter extends ShadowBluetoothAdapter {

    @Implementation
    @Override
    protected boolean startDiscovery() {
        // The base shadow's own answer is kept and returned only after every broadcast has been
        // sent.
        boolean started = super.startDiscovery();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        if (ShadowInstrumentDevice.instrument != null) {
            // getRemoteDevice gives the device for the instrument's address, and its shadow takes
            // the name and class, so a receiver reading EXTRA_DEVICE sees the instrument's name.
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter()
                    .getRemoteDevice(ShadowInstrumentDevice.instrument.address);
            shadowOf(device).setName(ShadowInstrumentDevice.instrument.name);
            // BluetoothClass has no public constructor, so it is built by reflection from the
            // uncategorized major class bits.
            shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                    ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.Major.UNCATEGORIZED)));
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                    .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60));
        }
        // Discovery is cancelled before the finished broadcast, so a receiver that checks the
        // adapter on that broadcast finds it no longer discovering.
        super.cancelDiscovery();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        return started;
    }
}

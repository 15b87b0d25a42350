package com.brarero.appmerge.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.lang.reflect.Method;
import java.util.UUID;

import standin.OtdrInstrument;

/**
 * Host side of the Bluetooth link: each RFCOMM socket the app opens is a new pipe pair (Robolectric
 * would hand out one shared socket), and a socket to the stand-in instrument's address is served
 * by the instrument.
 */
@Implements(BluetoothDevice.class)
public class ShadowInstrumentDevice extends ShadowBluetoothDevice {

    /** The instrument within reach, set by Host.prepare. */
    static OtdrInstrument instrument;

    @RealObject
    private BluetoothDevice device;

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) {
        BluetoothSocket socket;
        try {
            Method create = ShadowBluetoothSocket.class.getDeclaredMethod("create", BluetoothDevice.class);
            create.setAccessible(true);
            socket = (BluetoothSocket) create.invoke(null, device);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (instrument != null && instrument.address.equals(device.getAddress())) {
            ShadowBluetoothSocket pipes = shadowOf(socket);
            instrument.serve(pipes.getOutputStreamSink(), pipes.getInputStreamFeeder());
        }
        return socket;
    }

    @Resetter
    public static void reset() {
        instrument = null;
        ShadowBluetoothDevice.reset();
    }
}

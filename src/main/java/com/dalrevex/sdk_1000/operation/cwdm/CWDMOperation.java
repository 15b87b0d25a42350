/*
 * Singleton that reads a CWDM power meter over the Bluetooth engine. getPowerValue captures the
 * current listener, sends one request, and pulls every number out of the reply text in order. The
 * first numbers, up to 18, are powers; the 19th is the voltage and the 20th the x value. No
 * connection, or a disconnect during the send, gives bluetoothDisconnect. A failed write, or a
 * reply with no number in it, gives onFail.
 */
package com.dalrevex.sdk_1000.operation.cwdm;

import android.bluetooth.BluetoothDevice;

import com.dalrevex.sdk_1000.bluetooth.BluetoothEngine;
import com.dalrevex.sdk_1000.command.CWDMCommands;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Optical power of a CWDM meter: one "at get pow" request per call. The reply line lists the
 * powers of the 18 CWDM wavelengths (ControllerEngine's order), then, when sent, the battery
 * voltage and the x value.
 */
public class CWDMOperation {
    private static final int WAVELENGTHS = 18;
    private static CWDMOperation cwdmOperation;
    private GetPowerValueListener powerValueListener;

    public static synchronized CWDMOperation getInstance() {
        if (cwdmOperation == null) {
            cwdmOperation = new CWDMOperation();
        }
        return cwdmOperation;
    }

    public void setPowerValueListener(GetPowerValueListener powerValueListener) {
        this.powerValueListener = powerValueListener;
    }

    public void getPowerValue() {
        // Captured once, so a listener set while this request is in flight gets no part of its
        // answer. With a null listener the whole call is silent.
        final GetPowerValueListener listener = powerValueListener;
        if (!BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            if (listener != null) {
                listener.bluetoothDisconnect();
            }
            return;
        }
        BluetoothEngine.getBluetoothEngine().sendData(new CWDMCommands(CWDMCommands.GET_POWER), new BluetoothEngine.BluetoothResultCallBack() {
            @Override
            public void onResult(BluetoothDevice device, byte[] msg) {
                List<Float> values = new ArrayList<>();
                // Matches signed integers and decimals in order: "-12.5 -13 3.7" yields -12.5,
                // -13.0 and 3.7. The bytes are decoded with the platform's default charset.
                Matcher matcher = Pattern.compile("-?\\d+(\\.\\d+)?").matcher(new String(msg));
                while (matcher.find()) {
                    values.add(Float.parseFloat(matcher.group()));
                }
                if (listener == null) {
                    return;
                }
                if (values.isEmpty()) {
                    listener.onFail();
                    return;
                }
                // With fewer than 18 numbers all of them are powers and voltage and x value are 0.
                // With 19 numbers there are 18 powers, the 19th is the voltage, and x value is 0.
                int n = Math.min(WAVELENGTHS, values.size());
                float voltage = values.size() > WAVELENGTHS ? values.get(WAVELENGTHS) : 0;
                float xValue = values.size() > WAVELENGTHS + 1 ? values.get(WAVELENGTHS + 1) : 0;
                // The sublist is copied, so the listener gets a list detached from values.
                listener.getPowerValue(new ArrayList<>(values.subList(0, n)), voltage, xValue);
            }

            @Override
            public void onWriteFailed() {
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void disConnect() {
                if (listener != null) {
                    listener.bluetoothDisconnect();
                }
            }
        });
    }

    public interface GetPowerValueListener {
        void getPowerValue(List<Float> powers, float voltage, float xValue);

        void onFail();

        void bluetoothDisconnect();
    }
}

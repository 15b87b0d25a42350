/*
 * Singleton that runs one ping at a time over the Bluetooth engine. A single callback, reply,
 * handles every line, write failure and disconnect. The running flag decides whether each event
 * goes to the start callback or the stop callback. startPing sets the flag; a final line, a failed
 * write, a disconnect or the start timeout clears it. Each command arms its own 5 s timer, which
 * the matching event removes.
 */
package com.dalrevex.sdk_1000.otdr;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.dalrevex.sdk_1000.bluetooth.BluetoothEngine;
import com.dalrevex.sdk_1000.command.OTDRCommands;

/**
 * A ping run by the OTDR ("otdr ping <address>"): the device streams its output lines until one
 * with "ping ok", "ping error" or "ping end"; "otdr ping stop" ends a run with "ping end". While a
 * run goes on its lines go to the start callback, the stop's answer included; otherwise to the
 * stop callback. Errors: 1 no answer in time, 2 the command could not be written.
 */
public class OTDRPingOperation {
    private static final long TIMEOUT = 5000;
    private static OTDRPingOperation pingOperation;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private StartPingCallBack startCallBack;
    private StopPingCallBack stopCallBack;
    /**
     * Because a stop is answered while this is still true, its "ping end" goes to the start
     * callback. Only once it is false do lines reach the stop callback.
     */
    private boolean running;
    /**
     * Also ends the run, so lines that arrive afterwards go to the stop callback, if one is set.
     */
    private final Runnable startTimeout = () -> {
        running = false;
        startCallBack.onFail(1, "设备响应超时");
    };
    private final Runnable stopTimeout = () -> {
        if (stopCallBack != null) {
            stopCallBack.onFail(1, "设备响应超时");
        }
    };

    private final BluetoothEngine.BluetoothResultCallBack reply = new BluetoothEngine.BluetoothResultCallBack() {
        @Override
        public void onResult(BluetoothDevice device, byte[] msg) {
            String result = new String(msg);
            // Any line, final or not, cancels the start timer. Only the first answer is timed, and
            // a run may then stream for any length.
            handler.removeCallbacks(startTimeout);
            if (running) {
                // Tested by substring, so a chunk that holds several lines ends the run if any one
                // of them is final. That line is still passed on to startCallBack.
                if (result.contains("ping ok") || result.contains("ping error") || result.contains("ping end")) {
                    running = false;
                    // A stop sent during a run is answered with "ping end", which lands in this
                    // branch, so the stop timer is cancelled here as well.
                    handler.removeCallbacks(stopTimeout);
                }
                startCallBack.onResult(result);
            } else if (stopCallBack != null) {
                handler.removeCallbacks(stopTimeout);
                stopCallBack.onResult(result);
            }
        }

        @Override
        public void onWriteFailed() {
            // Both timers are cancelled whichever side the failure is reported to. With no run and
            // no stop callback it is only logged by nothing and dropped.
            handler.removeCallbacks(startTimeout);
            handler.removeCallbacks(stopTimeout);
            if (running) {
                running = false;
                startCallBack.onFail(2, "蓝牙写入指令失败");
            } else if (stopCallBack != null) {
                stopCallBack.onFail(2, "蓝牙写入指令失败");
            }
        }

        @Override
        public void disConnect() {
            handler.removeCallbacks(startTimeout);
            handler.removeCallbacks(stopTimeout);
            if (running) {
                running = false;
                startCallBack.bluetoothDisconnect();
            } else if (stopCallBack != null) {
                stopCallBack.bluetoothDisconnect();
            }
        }
    };

    public static synchronized OTDRPingOperation getInstance() {
        if (pingOperation == null) {
            pingOperation = new OTDRPingOperation();
        }
        return pingOperation;
    }

    public void startPing(String address, StartPingCallBack callBack) {
        // Stored before the connection check. callBack must not be null, since startTimeout and
        // reply call it without checking.
        startCallBack = callBack;
        if (!BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            callBack.bluetoothDisconnect();
            return;
        }
        // Set before sending, so an immediate reply is routed to the start callback.
        running = true;
        BluetoothEngine.getBluetoothEngine().sendData(new OTDRCommands(OTDRCommands.OTDR_PING, address), reply, true);
        handler.postDelayed(startTimeout, TIMEOUT);
    }

    /**
     * callBack may be null when nothing is to be shown.
     */
    public void stopPing(StopPingCallBack callBack) {
        // Replaced even with null, which drops any earlier stop callback. A pending stop timeout
        // then fires silently.
        stopCallBack = callBack;
        if (!BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            if (callBack != null) {
                callBack.bluetoothDisconnect();
            }
            return;
        }
        BluetoothEngine.getBluetoothEngine().sendData(new OTDRCommands(OTDRCommands.OTDR_STOP_PING), reply, true);
        // Cancelled by "ping end" during a run or by any line after one. With no answer within 5 s
        // the stop callback gets error 1.
        handler.postDelayed(stopTimeout, TIMEOUT);
    }

    public interface StartPingCallBack {
        void onResult(String result);

        void onFail(int errorCode, String errorMessage);

        void bluetoothDisconnect();
    }

    public interface StopPingCallBack {
        void onResult(String result);

        void onFail(int errorCode, String errorMessage);

        void bluetoothDisconnect();
    }
}

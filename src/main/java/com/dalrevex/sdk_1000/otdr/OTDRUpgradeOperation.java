package com.dalrevex.sdk_1000.otdr;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.dalrevex.sdk_1000.bluetooth.BluetoothEngine;
import com.dalrevex.sdk_1000.command.OTDRCommands;

/**
 * Firmware upgrade of the OTDR: the device downloads the files itself ("otdr upgrade") or backs up
 * its firmware ("otdr backup") and answers with one line ("download ok", "ok" or "error ...").
 * Errors: 1 no answer in time, 2 the command could not be written.
 */
public class OTDRUpgradeOperation {
    private static final long TIMEOUT = 2 * 60 * 1000;
    private static OTDRUpgradeOperation upgradeOperation;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UpgradeCallBack callBack;
    private final Runnable timeoutRunnable = () -> {
        if (callBack != null) {
            callBack.onFail(1, "设备响应超时");
        }
    };

    public static synchronized OTDRUpgradeOperation getInstance() {
        if (upgradeOperation == null) {
            upgradeOperation = new OTDRUpgradeOperation();
        }
        return upgradeOperation;
    }

    /**
     * Two files, each as its download address and the name to store it under.
     */
    public void upgrade(String url, String name, String url1, String name1, UpgradeCallBack callBack) {
        send(new OTDRCommands(OTDRCommands.OTDR_UPGRADE, url + " " + name + " " + url1 + " " + name1), callBack);
    }

    public void backUp(UpgradeCallBack callBack) {
        send(new OTDRCommands(OTDRCommands.OTDR_BACKUP), callBack);
    }

    private void send(OTDRCommands command, final UpgradeCallBack callBack) {
        this.callBack = callBack;
        handler.removeCallbacks(timeoutRunnable);
        if (!BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            callBack.bluetoothDisconnect();
            return;
        }
        BluetoothEngine.getBluetoothEngine().sendData(command, new BluetoothEngine.BluetoothResultCallBack() {
            @Override
            public void onResult(BluetoothDevice device, byte[] msg) {
                handler.removeCallbacks(timeoutRunnable);
                callBack.onResult(new String(msg));
            }

            @Override
            public void onWriteFailed() {
                handler.removeCallbacks(timeoutRunnable);
                callBack.onFail(2, "蓝牙写入指令失败");
            }

            @Override
            public void disConnect() {
                handler.removeCallbacks(timeoutRunnable);
                callBack.bluetoothDisconnect();
            }
        });
        handler.postDelayed(timeoutRunnable, TIMEOUT);
    }

    public interface UpgradeCallBack {
        void onResult(String result);

        void onFail(int err, String msg);

        void bluetoothDisconnect();
    }
}

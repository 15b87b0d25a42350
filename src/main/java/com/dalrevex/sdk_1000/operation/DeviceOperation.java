/*
 * Sends text commands to the device over Bluetooth and passes the decoded replies to listeners.
 * Every public command first checks BluetoothEngine's connection status and, when disconnected,
 * reports bluetoothDisconnect to its listener without sending. Reading the version is a two-step
 * chain: the identity reply is stored in deviceVersion, a second command is sent, and both strings
 * reach the listener together. Only that chain uses the handler, with a three-second timeout that
 * resends the first command, and close() cancels that timeout. Version and reset listeners come
 * through setters, while buzzer, power-off and reboot take a listener per call.
 */
package com.dalrevex.sdk_1000.operation;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import com.dalrevex.sdk_1000.bluetooth.BluetoothEngine;
import com.dalrevex.sdk_1000.command.FHP2Commands;

public class DeviceOperation extends BaseOperation {


    GetDeviceVersionListener getDeviceInfoListener;
    SoftwareResetListener softwareResetListener;
    /**
     * Number of resends done for the current version request. getDeviceVersion resets it.
     */
    private int count = 0;

    private Handler handler = new Handler();

    /**
     * Reply to *idn, kept until the *ver reply arrives so both can be reported in one call.
     */
    private String deviceVersion = null;

    private boolean isSoftwareReset = false;


    /**
     * Trace: the first send leaves count at 0, and the timeouts raise it to 1, 2 and 3 with a
     * resend each. The timeout after the fourth send sees 3, calls onFail and closes, about twelve
     * seconds after the first send.
     */
    private Runnable switchTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (count == 3) {
                if (getDeviceInfoListener != null) {
                    getDeviceInfoListener.onFail();
                }
                close();
                return;
            }
            count++;
            doDeviceVersion();
        }
    };


    /**
     * 获取设备信息
     */
    public void getDeviceVersion() {
        // Clearing state makes each call a fresh attempt with the full three resends.
        deviceVersion = null;
        count = 0;
        doDeviceVersion();
    }

    private void doDeviceVersion() {
        if (BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            BluetoothEngine.getBluetoothEngine().sendData(new FHP2Commands("*idn"), new BluetoothEngine.BluetoothResultCallBack() {
                @Override
                public void onResult(BluetoothDevice device, byte[] value) {
                    // The identity reply arrived, so the pending timeout is cancelled before
                    // moving on. No timeout is posted for the *ver step that follows.
                    handler.removeCallbacks(switchTimeOutRunnable);
                    // Reply bytes are decoded with the platform default charset, as in every reply
                    // handler here.
                    deviceVersion = new String(value);
                    getSoftwareVersion();
                }

                @Override
                public void disConnect() {
                    if (getDeviceInfoListener != null) {
                        getDeviceInfoListener.bluetoothDisconnect();
                    }
                }

                @Override
                public void onWriteFailed() {
                }
            });

            // Posted after the send on each attempt, including resends from the timeout runnable.
            handler.postDelayed(switchTimeOutRunnable, 3000);
        } else {
            // No timeout is posted when disconnected, so the attempt ends here.
            if (getDeviceInfoListener != null) {
                getDeviceInfoListener.bluetoothDisconnect();
            }
        }
    }

    private void getSoftwareVersion() {
        BluetoothEngine.getBluetoothEngine().sendData(new FHP2Commands("*ver"), new BluetoothEngine.BluetoothResultCallBack() {
            @Override
            public void onResult(BluetoothDevice device, byte[] value) {
                handler.removeCallbacks(switchTimeOutRunnable);
                if (getDeviceInfoListener != null) {
                    // The model string from *idn and the version string from *ver go out together.
                    getDeviceInfoListener.getDeviceVersion(deviceVersion, new String(value));
                }
            }

            @Override
            public void disConnect() {
            }

            @Override
            public void onWriteFailed() {
            }
        });
    }

    public void softwareReset() {
        if (BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            isSoftwareReset = true;
            BluetoothEngine.getBluetoothEngine().sendData(new FHP2Commands("*rst"), new BluetoothEngine.BluetoothResultCallBack() {
                @Override
                public void onResult(BluetoothDevice device, byte[] value) {
                    if (softwareResetListener != null) {
                        String result = new String(value);
                        // A reply containing the text error counts as a failed reset. Every other
                        // reply, including an empty one, counts as success.
                        if (result.contains("error")) {
                            softwareResetListener.onReslut(false);
                        } else {
                            softwareResetListener.onReslut(true);
                        }
                    }
                }

                @Override
                public void disConnect() {
                    if (softwareResetListener != null) {
                        softwareResetListener.bluetoothDisconnect();
                    }
                }

                @Override
                public void onWriteFailed() {
                }
            });
        } else {
            if (softwareResetListener != null) {
                softwareResetListener.bluetoothDisconnect();
            }
        }
    }

    public void setDeviceVersionListener(GetDeviceVersionListener listener) {
        this.getDeviceInfoListener = listener;
    }

    public void setSoftwareResetListener(SoftwareResetListener listener) {
        this.softwareResetListener = listener;
    }

    /**
     * 打开或关闭蜂鸣器
     *
     * @param isOpen true:打开 false:关闭
     */
    public void setBuzzer(boolean isOpen, OpenBuzzerListener openBuzzerListener) {
        // Callers must pass a non-null listener when connected, since onResult and onWriteFailed
        // call it without a check.
        if (BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            // isOpen true sends "0" and false sends "1", as the command's second argument.
            String value = isOpen ? "0" : "1";
            BluetoothEngine.getBluetoothEngine().sendData(new FHP2Commands("sys buzzer", value), new BluetoothEngine.BluetoothResultCallBack() {
                @Override
                public void onResult(BluetoothDevice device, byte[] value) {
                    String result = new String(value);
                    openBuzzerListener.onResult(result);
                }

                @Override
                public void disConnect() {
                    if (openBuzzerListener != null) {
                        openBuzzerListener.bluetoothDisconnect();
                    }
                }

                @Override
                public void onWriteFailed() {
                    openBuzzerListener.onFail();
                }
            });
        } else {
            if (openBuzzerListener != null) {
                openBuzzerListener.bluetoothDisconnect();
            }
        }
    }

    public void closeDevice(SetDeviceListener setDeviceListener) {
        if (BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            // Sends sys off with argument 1 and passes the raw reply text on. As in setBuzzer, the
            // listener must be non-null.
            BluetoothEngine.getBluetoothEngine().sendData(new FHP2Commands("sys off", "1"), new BluetoothEngine.BluetoothResultCallBack() {
                @Override
                public void onResult(BluetoothDevice device, byte[] value) {
                    String result = new String(value);
                    setDeviceListener.onResult(result);
                }

                @Override
                public void disConnect() {
                    if (setDeviceListener != null) {
                        setDeviceListener.bluetoothDisconnect();
                    }
                }

                @Override
                public void onWriteFailed() {
                    setDeviceListener.onFail();
                }
            });
        } else {
            if (setDeviceListener != null) {
                setDeviceListener.bluetoothDisconnect();
            }
        }
    }

    public void rebootDevice(SetDeviceListener setDeviceListener) {
        if (BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            // Sends sys upgrade with no argument. The listener gets the raw reply text, or onFail
            // if the write fails, and must be non-null.
            BluetoothEngine.getBluetoothEngine().sendData(new FHP2Commands("sys upgrade"), new BluetoothEngine.BluetoothResultCallBack() {
                @Override
                public void onResult(BluetoothDevice device, byte[] value) {
                    String result = new String(value);
                    setDeviceListener.onResult(result);
                }

                @Override
                public void disConnect() {
                    if (setDeviceListener != null) {
                        setDeviceListener.bluetoothDisconnect();
                    }
                }

                @Override
                public void onWriteFailed() {
                    setDeviceListener.onFail();
                }
            });
        } else {
            if (setDeviceListener != null) {
                setDeviceListener.bluetoothDisconnect();
            }
        }
    }

    @Override
    public void close() {
        // Only the pending version timeout is cancelled. Bluetooth callbacks already passed to
        // sendData are left as they are.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Results of getDeviceVersion. onFail comes only from the resend limit in the timeout
     * runnable.
     */
    public interface GetDeviceVersionListener {
        void getDeviceVersion(String model, String version);

        void onFail();

        void bluetoothDisconnect();
    }

    public interface SoftwareResetListener {
        void onReslut(boolean res);

        void bluetoothDisconnect();
    }

    public interface OpenBuzzerListener {
        void onResult(String data);

        void onFail();

        void bluetoothDisconnect();
    }

    public interface SetDeviceListener {
        void onResult(String data);

        void onFail();

        void bluetoothDisconnect();
    }
}

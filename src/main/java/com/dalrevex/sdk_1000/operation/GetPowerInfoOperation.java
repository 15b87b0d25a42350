/*
 * Sends text commands to a device over the shared BluetoothEngine connection and passes each reply
 * to a listener. Every request method first checks the engine's connection status. If the device
 * is connected, it sends an FHP2Commands built from a command word and optional arguments, and
 * decodes the reply bytes into a String for the listener. If it is not connected, nothing is sent
 * and the listener's bluetoothDisconnect is called at once. The three parameterless getters read
 * listeners stored earlier through the setters, while getHistory and the calibration methods take
 * their listener with each call.
 */
package com.dalrevex.sdk_1000.operation;

import android.bluetooth.BluetoothDevice;

import com.dalrevex.sdk_1000.bluetooth.BluetoothEngine;
import com.dalrevex.sdk_1000.command.FHP2Commands;

@SuppressWarnings("unused")
public class GetPowerInfoOperation extends BaseOperation {

    /**
     * Used only by getPowerWaveLength, and set through setPowerWareLengthListener; the reply and
     * write-failure callbacks call it without a null check, so it must be set before that request
     * is made.
     */
    private GetPowerWaveLengthListener getPowerWaveLengthListener;
    /**
     * Used only by getPowerValue; the same rule applies, so set it through setPowerValueListener
     * before calling.
     */
    private GetPowerValueListener getPowerValueListener;
    /**
     * Used only by getHistoryValue; set it through setHistoryLengthListener first.
     */
    private GetHistoryLengthListener getHistoryLengthListener;

    /**
     * This class holds no handler or registration of its own, since each request's callback is
     * handed straight to BluetoothEngine, so there is nothing to release here.
     */
    @Override
    public void close() {

    }

    public void getPowerWaveLength() {
        if (BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            // The anonymous callback is tied to this single request, and one of its three methods
            // reports the outcome.
            BluetoothEngine.getBluetoothEngine().sendData(new FHP2Commands("get wavelength"), new BluetoothEngine.BluetoothResultCallBack() {
                @Override
                public void onResult(BluetoothDevice device, byte[] bytes) {
                    // new String(bytes) uses the platform default charset, and the text is passed
                    // on unchanged, including any trailing newline the device sends.
                    String s = new String(bytes);
                    getPowerWaveLengthListener.getWaveLength(s);
                }

                @Override
                public void disConnect() {
                    if (getPowerWaveLengthListener != null) {
                        getPowerWaveLengthListener.bluetoothDisconnect();
                    }
                }

                @Override
                public void onWriteFailed() {
                    getPowerWaveLengthListener.onFail();
                }
            });
        } else {
            // When the device is not connected, the listener hears about it on the calling thread,
            // before this method returns.
            if (getPowerWaveLengthListener != null) {
                getPowerWaveLengthListener.bluetoothDisconnect();
            }
        }
    }

    public void getPowerValue() {
        if (BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            BluetoothEngine.getBluetoothEngine().sendData(new FHP2Commands("get power"), new BluetoothEngine.BluetoothResultCallBack() {
                @Override
                public void onResult(BluetoothDevice device, byte[] bytes) {
                    String s = new String(bytes);
                    getPowerValueListener.getPowerValue(s);
                }

                @Override
                public void disConnect() {
                    if (getPowerValueListener != null) {
                        getPowerValueListener.bluetoothDisconnect();
                    }
                }

                @Override
                public void onWriteFailed() {
                    getPowerValueListener.onFail();
                }
            });
        } else {
            if (getPowerValueListener != null) {
                getPowerValueListener.bluetoothDisconnect();
            }
        }
    }

    /**
     * 获取历史数值长度
     */
    public void getHistoryValue() {
        if (BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            BluetoothEngine.getBluetoothEngine().sendData(new FHP2Commands("get history"), new BluetoothEngine.BluetoothResultCallBack() {
                @Override
                public void onResult(BluetoothDevice device, byte[] bytes) {
                    String s = new String(bytes);
                    // Every "\n" is removed before the text is parsed, so "12\n" becomes 12. Any
                    // other leftover character, such as "\r", makes Integer.valueOf throw
                    // NumberFormatException inside the callback.
                    getHistoryLengthListener.getHistoryLength(Integer.valueOf(s.replace("\n", "")));
                }

                @Override
                public void disConnect() {
                    if (getHistoryLengthListener != null) {
                        getHistoryLengthListener.bluetoothDisconnect();
                    }
                }

                @Override
                public void onWriteFailed() {
                    getHistoryLengthListener.onFail();
                }
            });
        } else {
            if (getHistoryLengthListener != null) {
                getHistoryLengthListener.bluetoothDisconnect();
            }
        }
    }

    /**
     * 获取历史数值
     *
     * @param id the requested location of history value
     */
    public void getHistory(int id, final GetPowerWaveLengthListener getHistoryLengthListener) {
        if (BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            // This uses the same command word as getHistoryValue, with the index added as a second
            // argument, so id 3 sends "get history" with "3". The parameter shadows the field of
            // the same name, so only the listener passed in is used here.
            BluetoothEngine.getBluetoothEngine().sendData(new FHP2Commands("get history", String.valueOf(id)), new BluetoothEngine.BluetoothResultCallBack() {
                @Override
                public void onResult(BluetoothDevice device, byte[] bytes) {
                    String s = new String(bytes);
                    getHistoryLengthListener.getWaveLength(s);
                }

                @Override
                public void disConnect() {
                    if (getHistoryLengthListener != null) {
                        getHistoryLengthListener.bluetoothDisconnect();
                    }
                }

                @Override
                public void onWriteFailed() {
                    getHistoryLengthListener.onFail();
                }
            });
        } else {
            if (getHistoryLengthListener != null) {
                getHistoryLengthListener.bluetoothDisconnect();
            }
        }
    }

    /**
     * start calibration the power value
     */
    public void startCalibration(final GetPowerValueListener powerValueListener) {
        if (BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            // The calibration commands ("cal start", "cal level", "cal point", "cal stop") all
            // report the device's raw reply through getPowerValue, not through a separate result
            // type.
            BluetoothEngine.getBluetoothEngine().sendData(new FHP2Commands("cal start"), new BluetoothEngine.BluetoothResultCallBack() {
                @Override
                public void onResult(BluetoothDevice device, byte[] bytes) {
                    String s = new String(bytes);
                    powerValueListener.getPowerValue(s);
                }

                @Override
                public void disConnect() {
                    if (powerValueListener != null) {
                        powerValueListener.bluetoothDisconnect();
                    }
                }

                @Override
                public void onWriteFailed() {
                    powerValueListener.onFail();
                }
            });
        } else {
            if (powerValueListener != null) {
                powerValueListener.bluetoothDisconnect();
            }
        }
    }

    /**
     * stop calibration the power value
     */
    public void endCalibration(final GetPowerValueListener powerValueListener) {
        if (BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            BluetoothEngine.getBluetoothEngine().sendData(new FHP2Commands("cal stop"), new BluetoothEngine.BluetoothResultCallBack() {
                @Override
                public void onResult(BluetoothDevice device, byte[] bytes) {
                    String s = new String(bytes);
                    powerValueListener.getPowerValue(s);
                }

                @Override
                public void disConnect() {
                    if (powerValueListener != null) {
                        powerValueListener.bluetoothDisconnect();
                    }
                }

                @Override
                public void onWriteFailed() {
                    powerValueListener.onFail();
                }
            });
        } else {
            if (powerValueListener != null) {
                powerValueListener.bluetoothDisconnect();
            }
        }
    }

    /**
     * set the power level for calibration
     *
     * @param level power level
     */
    public void setLevel(int level, final GetPowerValueListener powerValueListener) {
        if (BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            // The level is sent as its decimal text, so level 2 is sent as "2".
            BluetoothEngine.getBluetoothEngine().sendData(new FHP2Commands("cal level", String.valueOf(level)), new BluetoothEngine.BluetoothResultCallBack() {
                @Override
                public void onResult(BluetoothDevice device, byte[] bytes) {
                    String s = new String(bytes);
                    powerValueListener.getPowerValue(s);
                }

                @Override
                public void disConnect() {
                    if (powerValueListener != null) {
                        powerValueListener.bluetoothDisconnect();
                    }
                }

                @Override
                public void onWriteFailed() {
                    powerValueListener.onFail();
                }
            });
        } else {
            if (powerValueListener != null) {
                powerValueListener.bluetoothDisconnect();
            }
        }
    }

    /**
     * write the value as the calibration value for the current power level
     *
     * @param level      power level
     * @param powerValue the power value show on the power meter
     */
    public void writeValue(int level, float powerValue, final GetPowerValueListener powerValueListener) {
        if (BluetoothEngine.getBluetoothEngine().getConnectStatus()) {
            // String.valueOf(float) gives "1.5" for 1.5f, but gives scientific notation for small
            // values, such as "1.0E-4" for 0.0001f. That text is what the device receives.
            BluetoothEngine.getBluetoothEngine().sendData(new FHP2Commands("cal point", String.valueOf(level), String.valueOf(powerValue)), new BluetoothEngine.BluetoothResultCallBack() {
                @Override
                public void onResult(BluetoothDevice device, byte[] bytes) {
                    String s = new String(bytes);
                    powerValueListener.getPowerValue(s);
                }

                @Override
                public void disConnect() {
                    if (powerValueListener != null) {
                        powerValueListener.bluetoothDisconnect();
                    }
                }

                @Override
                public void onWriteFailed() {
                    powerValueListener.onFail();
                }
            });
        } else {
            if (powerValueListener != null) {
                powerValueListener.bluetoothDisconnect();
            }
        }
    }

    public void setHistoryLengthListener(GetHistoryLengthListener getHistoryLengthListener) {
        this.getHistoryLengthListener = getHistoryLengthListener;
    }

    public void setPowerWareLengthListener(GetPowerWaveLengthListener getPowerWaveLengthListener) {
        this.getPowerWaveLengthListener = getPowerWaveLengthListener;
    }

    public void setPowerValueListener(GetPowerValueListener getPowerValueListener) {
        this.getPowerValueListener = getPowerValueListener;
    }

    /**
     * Shared by getPowerValue and by all four calibration methods, each of which delivers the
     * reply text as it arrived.
     */
    public interface GetPowerValueListener {
        void getPowerValue(String power);

        void onFail();

        void bluetoothDisconnect();
    }

    /**
     * Also used by getHistory, so getWaveLength can carry either a wavelength reply or a history
     * entry.
     */
    public interface GetPowerWaveLengthListener {
        void getWaveLength(String power);

        void onFail();

        void bluetoothDisconnect();
    }

    /**
     * Receives the number already parsed from the "get history" reply, not the raw text.
     */
    public interface GetHistoryLengthListener {
        void getHistoryLength(int length);

        void onFail();

        void bluetoothDisconnect();
    }

}

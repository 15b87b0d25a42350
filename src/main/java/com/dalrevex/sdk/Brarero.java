/*
 * Singleton SDK front end for the Bluetooth link and for switching between CAT and OTDR modes.
 * Requests go out as message objects through ServiceEngine.sendDataToService, and results come
 * back as messages on a main-looper handler that the constructor registers with the same engine.
 * The handler tells outcomes apart by the type of msg.obj, updates isConnect and forwards to the
 * single ConnectBluetoothListener. Mode switching goes through a lazily created
 * SwitchModeOperation whose callbacks relay to the SwitchModeListener. The log and crash-capture
 * methods only toggle static utilities.
 */
package com.dalrevex.sdk;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalrevex.sdk.bluetooth.BluetoothDeviceDTO;
import com.dalrevex.sdk.operation.blue.SwitchModeOperation;
import com.dalrevex.sdk.service.ServiceEngine;
import com.dalrevex.sdk.service.serviceread.ConnectBluetoothReadMsg;
import com.dalrevex.sdk.service.serviceread.DisConnectBluetoothReadMsg;
import com.dalrevex.sdk.service.servicesend.ConnectFailSendMsg;
import com.dalrevex.sdk.service.servicesend.ConnectSuccessSendMsg;
import com.dalrevex.sdk.service.servicesend.DisConnectSendMsg;
import com.dalrevex.sdk.util.CrashHandler;
import com.dalrevex.sdk.util.LogcatUtil;

public class Brarero {


    /**
     * Created eagerly, so the handler is registered with ServiceEngine as soon as the class is
     * first used.
     */
    private static final Brarero ourInstance = new Brarero();



    /**
     * Set true only on a connect-success message and false on a failure or disconnect message.
     */
    private boolean isConnect;
    private ConnectBluetoothListener connectBluetoothListener;
    private SwitchModeOperation switchModeOperation;
    private SwitchModeListener switchModeListener;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread the
     * engine posts from. Messages with any other obj type are ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof ConnectSuccessSendMsg) { // Successful bluetooth connection
                isConnect = true;
                if (connectBluetoothListener != null) {
                    connectBluetoothListener.connectSuccess();
                }
            } else if (msg.obj instanceof ConnectFailSendMsg) { // Bluetooth connection failed
                isConnect = false;
                if (connectBluetoothListener != null) {
                    connectBluetoothListener.connectFail();
                }
            } else if (msg.obj instanceof DisConnectSendMsg) { // Bluetooth disconnected unexpectedly
                isConnect = false;
                if (connectBluetoothListener != null) {
                    connectBluetoothListener.disConnect();
                }
            }
        }
    };

    private Brarero() {
        // Registered once for the process lifetime; this class never removes it.
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    /**
     * Brarero engine
     * @return
     */
    public static Brarero getInstance() {
        return ourInstance;
    }

    /**
     *
     * Initiate bluetooth connection
     * @param device Bluetooth device to be connected
     */
    public void connectBluetooth(BluetoothDevice device) {
        ConnectBluetoothReadMsg connectBluetoothReadMsg;
        // A null device is still sent, with a null payload, so the service side reports the
        // outcome through the usual messages.
        if (device == null) {

            connectBluetoothReadMsg = new ConnectBluetoothReadMsg(null);
        } else {
            connectBluetoothReadMsg = new ConnectBluetoothReadMsg(new BluetoothDeviceDTO(device));
        }
        ServiceEngine.getServiceEngine().sendDataToService(connectBluetoothReadMsg);

    }

    /**
     * Listen for Bluetooth connection success, failure and unexpected disconnection
     * @param connectBluetoothListener Bluetooth connection listener
     */
    public void setConnectBluetoothListener(ConnectBluetoothListener connectBluetoothListener) {
        // The null assignment is immediately overwritten, so the net effect is plain replacement;
        // passing null clears the listener.
        if (connectBluetoothListener != null) {
            this.connectBluetoothListener = null;
        }
        this.connectBluetoothListener = connectBluetoothListener;
    }

    /**
     *
     * Disconnect bluetooth
     */
    public void disConnectBluetooth() {
        // Drops every queued but undelivered message first, so connect results already posted are
        // discarded and only events posted after this call reach the listener.
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().sendDataToService(new DisConnectBluetoothReadMsg());
    }

    /**
     *
     * Turn on log
     */
    public void openLog() {
        // A static flag, so it affects every LogcatUtil caller in the process.
        LogcatUtil.debug = true;
    }

    /**
     *
     * Close log
     */
    public void closeLog() {
        LogcatUtil.debug = false;
    }

    /**
     *
     * Turn on exception log
     */
    public void setCrashLog(Application application) {
        CrashHandler.getInstance().init(application);
    }

    /**
     * cat mode and OTDR mode switch
     * @param mode Mode enumeration
     */
    public void switchMode(Mode mode) {
        // The operation is reused across calls, but the callback is reinstalled each time.
        if (switchModeOperation == null) {
            switchModeOperation = new SwitchModeOperation();
        }
        switchModeOperation.setSwitchModeCallback(new SwitchModeOperation.SwitchModeCallback() {
            @Override
            public void switchResult(boolean success) {
                if (switchModeListener != null) {
                    switchModeListener.switchResult(success);
                }
            }

            @Override
            public void unConnect() {
                if (switchModeListener != null) {
                    switchModeListener.bluetoothDisconnect();
                }
            }

        });

        // Both modes drive the same cat9607 switch: CAT turns it on and OTDR turns it off. A null
        // mode sends nothing but still installs the callback.
        if (mode == Mode.CAT) {
            switchModeOperation.switchMode(SwitchModeOperation.Mode.cat9607, SwitchModeOperation.State.on);
        } else if (mode == Mode.OTDR) {
            switchModeOperation.switchMode(SwitchModeOperation.Mode.cat9607, SwitchModeOperation.State.off);
        }
    }

    /**
     * Cat mode and OTDR mode switch monitoring
     * @param switchModeListener
     */
    public void setSwitchModeListener(SwitchModeListener switchModeListener) {
        if (switchModeListener != null) {
            this.switchModeListener = null;
        }
        this.switchModeListener = switchModeListener;
    }

    /**
     * Close Cat mode and OTDR mode switch monitoring
     */
    public void closeSwitchModeListener() {
        // Releases the operation so the next switchMode builds a new one; the SwitchModeListener
        // itself is kept.
        if (switchModeOperation != null) {
            switchModeOperation.close();
            switchModeOperation = null;
        }
    }

    public enum Mode {
        CAT, OTDR
    }

    public interface ConnectBluetoothListener {
        /**
         *
         * Successful connection
         */
        public abstract void connectSuccess();

        /**
         * connection failed
         */
        public abstract void connectFail();

        /**
         * Disconnected unexpectedly
         */
        public abstract void disConnect();
    }

    public interface SwitchModeListener {
        public abstract void switchResult(boolean success);

        public abstract void bluetoothDisconnect();
    }


}

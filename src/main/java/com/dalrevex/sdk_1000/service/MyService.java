/*
 * Bound Android service that does its work on one background HandlerThread. onCreate builds
 * ServiceHandler on that thread's Looper and hands it to the Bluetooth engine, and onBind exposes
 * the same handler to clients through a Messenger. Incoming signals are sent through the Bluetooth
 * engine, UI commands connect or disconnect Bluetooth or register the client Messenger, and
 * replies or strings are relayed to that Messenger. onDestroy cancels the socket manager and quits
 * the looper.
 */
package com.dalrevex.sdk_1000.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;

import com.dalrevex.sdk_1000.bluetooth.BluetoothDeviceDTO;
import com.dalrevex.sdk_1000.bluetooth.BluetoothEngine;
import com.dalrevex.sdk_1000.service.serviceread.ConnectBluetoothReadMsg;
import com.dalrevex.sdk_1000.service.serviceread.DisConnectBluetoothReadMsg;
import com.dalrevex.sdk_1000.service.serviceread.IServiceReadMsg;
import com.dalrevex.sdk_1000.service.serviceread.ISignal;
import com.dalrevex.sdk_1000.service.serviceread.SetUiMessenger;
import com.dalrevex.sdk_1000.service.servicesend.IServiceSendMsg;
import com.dalrevex.sdk_1000.service.signal.blue.BlueBaseSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.BaseSignal;
import com.dalrevex.sdk_1000.socket.SocketManager;
import com.dalrevex.sdk_1000.util.LogcatUtil;

public class MyService extends Service {
    private static final String TAG = "MyService";
    private ServiceHandler serviceHandler;
    private Messenger uiMessenger;
    private Looper serviceLooper;

    /**
     * A newly registered Messenger replaces the previous one, so replies go only to the latest
     * client; a connect request whose device is null falls back to automatic connection.
     */
    private void parseMessengerFromUI(IServiceReadMsg data) {
        if (data instanceof SetUiMessenger) {
            uiMessenger = ((SetUiMessenger) data).getUiMessenger();
        } else if (data instanceof ConnectBluetoothReadMsg) {
            ConnectBluetoothReadMsg connetBluetoothReadMsg = (ConnectBluetoothReadMsg) data;
            if (connetBluetoothReadMsg.bluetoothDeviceDTO == null) {
                BluetoothEngine.getBluetoothEngine().autoConnectBluetooth();
            } else {
                BluetoothDeviceDTO bluetoothDeviceDTO = connetBluetoothReadMsg.bluetoothDeviceDTO;
                BluetoothEngine.getBluetoothEngine().connectBluetooth(bluetoothDeviceDTO);
            }
        } else if (data instanceof DisConnectBluetoothReadMsg) {
            BluetoothEngine.getBluetoothEngine().disConnectBluetooth();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind wraps the one serviceHandler, so all clients feed the same background queue;
        // this relies on onCreate having already set the handler.
        return new Messenger(serviceHandler).getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogcatUtil.d("onCreate");
        HandlerThread handlerThread = new HandlerThread("Myservice", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        serviceLooper = handlerThread.getLooper();
        serviceHandler = new ServiceHandler(serviceLooper);
        BluetoothEngine.getBluetoothEngine().init(serviceHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SocketManager.getInstance().cancel();
        serviceLooper.quit();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Signals are tested inside the IServiceReadMsg branch, and BlueBaseSignal is tested
            // before BaseSignal, so an object that is both goes only to the two-argument sendData;
            // objects of any other type are ignored.
            if (msg.obj instanceof IServiceReadMsg) {
                if (msg.obj instanceof ISignal) {
                    if (msg.obj instanceof BlueBaseSignal) {
                        BluetoothEngine.getBluetoothEngine().sendData((BlueBaseSignal) msg.obj, null);
                    } else if (msg.obj instanceof BaseSignal) {
                        BluetoothEngine.getBluetoothEngine().sendData((BaseSignal) msg.obj);
                    }
                } else {
                    parseMessengerFromUI((IServiceReadMsg) msg.obj);
                }
            } else if (msg.obj instanceof IServiceSendMsg || msg.obj instanceof String) {
                try {
                    // Message.obtain(msg) sends a copy because the incoming message is recycled
                    // after handleMessage returns; before any client registers, uiMessenger is
                    // null and the reply is dropped.
                    if (uiMessenger != null)
                        uiMessenger.send(Message.obtain(msg));
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}

/*
 * Runs the SDK's background worker. It is a service whose Messenger, handed out on bind, feeds
 * each incoming Message to a handler on its own HandlerThread. The handler routes by the type of
 * msg.obj: signals go to BluetoothEngine to be sent, control messages set the UI Messenger or
 * connect and disconnect Bluetooth, and reply objects or Strings are forwarded to that UI
 * Messenger. BluetoothEngine is initialised with this same handler, so both share one looper
 * thread.
 */
package com.dalrevex.sdk.service;

import android.annotation.SuppressLint;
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

import com.dalrevex.sdk.bluetooth.BluetoothDeviceDTO;
import com.dalrevex.sdk.bluetooth.BluetoothEngine;
import com.dalrevex.sdk.service.serviceread.ConnectBluetoothReadMsg;
import com.dalrevex.sdk.service.serviceread.DisConnectBluetoothReadMsg;
import com.dalrevex.sdk.service.serviceread.IServiceReadMsg;
import com.dalrevex.sdk.service.serviceread.ISignal;
import com.dalrevex.sdk.service.serviceread.SetUiMessenger;
import com.dalrevex.sdk.service.servicesend.IServiceSendMsg;
import com.dalrevex.sdk.service.signal.blue.BlueBaseSignal;
import com.dalrevex.sdk.service.signal.cmd.BaseSignal;
import com.dalrevex.sdk.socket.SocketManager;
import com.dalrevex.sdk.util.LogcatUtil;

public class MyService extends Service {
	private final static String TAG = "MyService";

	private Looper serviceLooper;
	private ServiceHandler serviceHandler;
	/**
	 * Reply channel to the client. It stays null until a SetUiMessenger arrives, and replies
	 * handled before then are dropped.
	 */
	private Messenger uiMessenger;

	private void parseMessengerFromUI(IServiceReadMsg iMsg) {
		if (iMsg instanceof SetUiMessenger) {
			uiMessenger = ((SetUiMessenger) iMsg).getUiMessenger();
		} else if (iMsg instanceof ConnectBluetoothReadMsg) {
			ConnectBluetoothReadMsg msg = (ConnectBluetoothReadMsg) iMsg;
			// A null device names no target, so the engine picks one through autoConnectBluetooth.
			if (msg.bluetoothDeviceDTO == null) {
				BluetoothEngine.getBluetoothEngine().autoConnectBluetooth();
			} else {
				BluetoothDeviceDTO deviceDTO = msg.bluetoothDeviceDTO;
				BluetoothEngine.getBluetoothEngine()
						.connectBluetooth(deviceDTO);
			}
		} else if (iMsg instanceof DisConnectBluetoothReadMsg) {
			BluetoothEngine.getBluetoothEngine().disConnectBluetooth();
		}
	}

	private final class ServiceHandler extends Handler {

		public ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj instanceof IServiceReadMsg) {
				// ISignal objects are outgoing commands. BlueBaseSignal is tested before
				// BaseSignal, so it decides which sendData overload runs.
				if (msg.obj instanceof ISignal) {
					if (msg.obj instanceof BlueBaseSignal) {
						BluetoothEngine.getBluetoothEngine().sendData(
								(BlueBaseSignal) msg.obj, null);
					} else if (msg.obj instanceof BaseSignal) {
						BluetoothEngine.getBluetoothEngine().sendData(
								(BaseSignal) msg.obj);
					}
				} else
					parseMessengerFromUI((IServiceReadMsg) msg.obj);
			} else if (msg.obj instanceof IServiceSendMsg
					|| msg.obj instanceof String) {
				try {
					if (uiMessenger != null) {
						// The message is copied because the looper recycles msg once handleMessage
						// returns. The copy keeps what and obj.
						uiMessenger.send(Message.obtain(msg));
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Relies on onCreate having built serviceHandler, which the service lifecycle ensures
		// before onBind.
		Messenger messenger = new Messenger(serviceHandler);
		return messenger.getBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogcatUtil.d("onCreate");
		HandlerThread thread = new HandlerThread("Myservice",
				Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		serviceLooper = thread.getLooper();
		serviceHandler = new ServiceHandler(serviceLooper);
		BluetoothEngine.getBluetoothEngine().init(serviceHandler);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SocketManager.getInstance().cancel();
		// Ends the HandlerThread; messages still queued are discarded.
		serviceLooper.quit();
	}

	@SuppressLint("WrongConstant")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Asks the system to recreate the service after it is killed. The start intent is ignored.
		return START_STICKY;
	}
}

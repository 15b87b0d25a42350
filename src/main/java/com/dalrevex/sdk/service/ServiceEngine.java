/*
 * Client-side counterpart of MyService: a process-wide singleton that binds and starts the
 * service, then exchanges Messages with it. Once connected, it sends the service a SetUiMessenger
 * wrapping its own Messenger. Replies then come back to an internal handler that copies each
 * IServiceSendMsg to every registered Handler. startService must run before the send methods.
 * Until the connection callback fires, sending calls ActivityUtils exit instead of queuing the
 * message.
 */
package com.dalrevex.sdk.service;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.dalrevex.sdk.service.serviceread.IServiceReadMsg;
import com.dalrevex.sdk.service.serviceread.SetUiMessenger;
import com.dalrevex.sdk.service.servicesend.IServiceSendMsg;
import com.dalrevex.sdk.util.ActivityUtils;
import com.dalrevex.sdk.util.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

public class ServiceEngine {

	private static ServiceEngine serviceEngine;
	private Context mContext;
	private Intent intent;
	private Messenger serviceMessenger;
	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * first creates the singleton. Strings forwarded by the service are ignored here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg == null) {
				return;
			}
			if (msg.obj instanceof IServiceSendMsg) {
				for (Handler handler : handlers) {
					handler.sendMessage(Message.obtain(msg));
				}
			}
		}
	};
	private Messenger uiMessenger = new Messenger(handler);
	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			serviceMessenger = new Messenger(binder);
			SetUiMessenger messenger = new SetUiMessenger(uiMessenger);
			sendDataToService(messenger);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Drops the singleton, so the next getServiceEngine call builds a fresh instance with
			// no registered handlers and no service Messenger.
			serviceEngine = null;
		}
	};
	private List<Handler> handlers = new ArrayList<Handler>();

	private static synchronized void syncInit() {
		if (serviceEngine == null) {
			serviceEngine = new ServiceEngine();
		}
	}

	/**
	 * Checks without locking first, then syncInit checks again under the class lock so only one
	 * instance is created.
	 */
	public static ServiceEngine getServiceEngine() {
		if (serviceEngine == null) {
			syncInit();
		}
		return serviceEngine;
	}

	@SuppressLint("WrongConstant")
	public void startService(Context context) {
		mContext = context;
		intent = new Intent(mContext, MyService.class);
		context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		context.startService(intent);
	}
	
	public void stopService(Context context) {
		context.unbindService(serviceConnection);
	}

	public void sendDataToService(IServiceReadMsg msg) {
		StackTraceElement[] s = new Exception().getStackTrace();
		// Stack frame 1 is the immediate caller, whose class, method and line are logged with the
		// message type.
		LogcatUtil.d(s[1].getClassName()+","+s[1].getMethodName()+"：\n"+s[1].getLineNumber()+","+msg.getClass().getName());
		try {
			if (serviceMessenger != null) {
				serviceMessenger.send(Message.obtain(null, 0, msg));
			} else {
				ActivityUtils.getActivityUtils().exit();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public synchronized void newSendDataToService(IServiceReadMsg msg) {
		try {
			if (serviceMessenger != null) {
				// Like sendDataToService, but tagged with what 1991 and without the caller log.
				// MyService's handler reads only obj, not what.
				serviceMessenger.send(Message.obtain(null, 1991, msg));
			} else {
				ActivityUtils.getActivityUtils().exit();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void addHandler(Handler handler) {
		if (handler != null) {
			if (!handlers.contains(handler)) {
				handlers.add(handler);
			}
		}
	}

	public void removeHandler(Handler handler) {
		if (handler != null) {
			if (handlers.contains(handler)) {
				handlers.remove(handler);
			}
		}
	}

	private ServiceEngine() {
	}

	public void interuptService(Context context) {
		if (serviceMessenger != null) {
			// The service was both started and bound, so it is destroyed only after this stop and
			// an unbind have both happened.
			mContext.stopService(intent);
		}
	}
}

/*
 * Client side of the link to MyService, held as a lazily created singleton. startService binds and
 * starts the service; when the connection arrives, the service Messenger is stored and this
 * engine's own Messenger is sent over, so replies land in the inner handler. That handler copies
 * each IServiceSendMsg reply to every Handler added through addHandler. Requests leave through
 * sendDataToService or newSendDataToService.
 */
package com.dalrevex.sdk_1000.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.dalrevex.sdk_1000.service.serviceread.IServiceReadMsg;
import com.dalrevex.sdk_1000.service.serviceread.SetUiMessenger;
import com.dalrevex.sdk_1000.service.servicesend.IServiceSendMsg;
import com.dalrevex.sdk_1000.util.ActivityUtils;
import com.dalrevex.sdk_1000.util.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

public class ServiceEngine {
    private Context mContext;
    private Messenger serviceMessenger;


    private Intent intent;

    private ServiceEngine() {
    }

    private static ServiceEngine serviceEngine;

    /**
     * Runs under the class lock and checks for null again, so concurrent first calls create only
     * one instance.
     */
    private static synchronized void syncInit() {
        if (serviceEngine == null) {
            serviceEngine = new ServiceEngine();
        }
    }

    public static ServiceEngine getServiceEngine() {
        if (serviceEngine == null) {
            syncInit();
        }
        return serviceEngine;
    }

    public void startService(Context context) {
        mContext = context;
        intent = new Intent(mContext, MyService.class);
        mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        mContext.startService(intent);
    }


    public void stopService(Context context) {
        context.unbindService(serviceConnection);
    }


    // 把服务发来的消息转发给所有已注册的 Handler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) return;
            if (msg.obj instanceof IServiceSendMsg) {
                for (Handler handler1 : handlers) {
                    // Each target gets its own copy, since one Message can sit in only one queue
                    // at a time; replies of other types are ignored.
                    handler1.sendMessage(Message.obtain(msg));
                }
            }
        }
    };

    public void sendDataToService(IServiceReadMsg data) {
        // Element 1 of a new stack trace is this method's caller, so the log line names the
        // requesting class, method and line.
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        LogcatUtil.d(stackTrace[1].getClassName() + "," + stackTrace[1].getMethodName() + "：\n" + stackTrace[1].getLineNumber() + "," + data.getClass().getName());
        try {
            // Until onServiceConnected has run, serviceMessenger is null, and the request makes
            // the app exit through ActivityUtils rather than wait.
            if (serviceMessenger != null)
                serviceMessenger.send(Message.obtain(null, 0, data));
            else {
                ActivityUtils.getActivityUtils().exit();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public synchronized void newSendDataToService(IServiceReadMsg data) {
        try {
            if (serviceMessenger != null) {
                // Uses what code 1991 where sendDataToService uses 0; MyService dispatches on
                // msg.obj only.
                serviceMessenger.send(Message.obtain(null, 1991, data));
            } else {
                ActivityUtils.getActivityUtils().exit();
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private Messenger uiMessenger = new Messenger(handler);
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            /**
             * 获取服务端的messenger，向服务端发数据
             */
            serviceMessenger = new Messenger(iBinder);
            /**
             * 同时，通知服务端本地messenger，以方便服务端向本地发送消息
             */
            SetUiMessenger setUiMessenger = new SetUiMessenger(uiMessenger);
            sendDataToService(setUiMessenger);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only the static reference is cleared, so the next getServiceEngine call builds a
            // fresh engine with no service Messenger and no registered handlers.
            serviceEngine = null;
        }
    };

    private List<Handler> handlers = new ArrayList<>();

    public void addHandler(Handler handler) {
        if (handler == null) return;
        if (!handlers.contains(handler))
            handlers.add(handler);
    }

    public void removeHandler(Handler handler) {
        if (handler == null) return;
        if (handlers.contains(handler))
            handlers.remove(handler);
    }


    public void interuptService(Context context) {
        if (serviceMessenger != null)
            mContext.stopService(intent);

    }
}

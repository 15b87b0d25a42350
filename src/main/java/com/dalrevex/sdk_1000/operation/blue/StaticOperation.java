/*
 * Applies a static network setup by sending device commands one at a time: an address and mask, a
 * default route, then up to two DNS servers. staticIp builds the command list and starts a worker
 * thread. The worker sends each command and waits on a shared lock until the registered handler
 * sees a reply containing the command-exit marker, or until five seconds pass. When the list is
 * done the worker posts message 101, and the handler then calls the success callback. close
 * detaches the handler from the service engine.
 */
package com.dalrevex.sdk_1000.operation.blue;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dalrevex.sdk_1000.operation.BaseOperation;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.blue.StringReply;
import com.dalrevex.sdk_1000.service.serviceread.IServiceReadMsg;
import com.dalrevex.sdk_1000.service.serviceread.ISignal;
import com.dalrevex.sdk_1000.service.signal.blue.AddDefaultRouteSignal;
import com.dalrevex.sdk_1000.service.signal.blue.BlueBaseSignal;
import com.dalrevex.sdk_1000.service.signal.blue.IfconfigSignal;
import com.dalrevex.sdk_1000.service.signal.blue.SetDnsSignal;

import java.util.ArrayList;
import java.util.List;

public class StaticOperation extends BaseOperation {
    /**
     * Only success is invoked by this class, and it is read on the handler's thread when message
     * 101 arrives.
     */
    private StaticCallBack staticCallBack;
    /**
     * The worker waits on this after each send, and the handler notifies it when a command reports
     * that it has exited.
     */
    private Object lock = new Object();
    private MyThread thread;

    public StaticOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof StringReply) {
                StringReply stringReply = (StringReply) msg.obj;
                // The exit marker means the current command finished, so the waiting worker can
                // send the next one without waiting out its 5-second limit.
                if (stringReply.getData().contains("LINUX COMMAND EXIT")) {
                    synchronized (lock) {
                        lock.notify();
                    }
                }
            }
            // 101 is posted by the worker once its loop ends.
            if (msg.what == 101) {
                if (staticCallBack != null) {
                    staticCallBack.success();
                }
            }
        }
    };
    private List<BlueBaseSignal> iSignals = new ArrayList<>();

    /**
     * @param ip      ip
     * @param mask    掩码
     * @param gateway 默认网关
     * @param dns1    dns 1
     * @param dns2    dns 2
     */
    public void staticIp(String ip, String mask, String gateway, String dns1, String dns2) {
        // A new list each call: the worker of an earlier call keeps iterating its own.
        iSignals = new ArrayList<>();
        iSignals.add(new IfconfigSignal(ip, mask));
        iSignals.add(new AddDefaultRouteSignal(gateway));
        if (!TextUtils.isEmpty(dns1) && !dns1.equals("0.0.0.0")) {
            iSignals.add(new SetDnsSignal(dns1));
        }
        if (!TextUtils.isEmpty(dns2) && !dns2.equals("0.0.0.0")) {
            iSignals.add(new SetDnsSignal(dns2));
        }

        // Cancelling only clears a flag; the earlier worker notices it after its current wait,
        // then breaks out and still posts 101.
        if (thread != null) {
            thread.cancel();
        }
        thread = new MyThread();
        thread.start();
    }

    @Override
    public void close() {
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    public void setStaticCallBack(StaticCallBack staticCallBack) {
        this.staticCallBack = staticCallBack;
    }

    public interface StaticCallBack {
        //设置网络成功
        void success();

        //失败
        void fail();
    }

    private class MyThread extends Thread {
        private boolean isRun;

        public void cancel() {
            isRun = false;
        }

        @Override
        public void run() {
            super.run();
            // wait must be called while holding the same object's monitor; it releases the lock
            // while idle and retakes it on waking.
            synchronized (lock) {
                isRun = true;
                for (ISignal signal : iSignals) {
                    ServiceEngine.getServiceEngine().sendDataToService((IServiceReadMsg) signal);
                    try {
                        // Returns on a notify from the handler or after 5000 ms, whichever comes
                        // first; in either case the next command is sent.
                        lock.wait(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!isRun) {
                        break;
                    }
                }
                // Posted whether every command was acknowledged, timed out or the run was
                // cancelled.
                handler.sendEmptyMessage(101);
            }

        }
    }
}

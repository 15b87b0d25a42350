/*
 * Stops whatever test the device is running by sending a sequence of interrupt signals, and
 * reports through CloseCallBack. start picks the signals from the saved SpeedState, always ending
 * with InterruptSignal. A worker thread sends them one at a time, waiting on lock o for up to 1.5
 * s after each. The handler, on its looper thread, notifies o when any interrupt reply arrives so
 * the worker moves on early, and an InterruptReply counts as success. A 10 s timer reports failure
 * if that reply does not come first.
 */
package com.dalrevex.sdk_1000.operation.blue;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.operation.BaseOperation;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.blue.InterruptDHCPReply;
import com.dalrevex.sdk_1000.service.replys.blue.InterruptGetSpeedAddressReply;
import com.dalrevex.sdk_1000.service.replys.blue.InterruptPPPOEReply;
import com.dalrevex.sdk_1000.service.replys.blue.InterruptReply;
import com.dalrevex.sdk_1000.service.replys.blue.InterruptSpeedReply;
import com.dalrevex.sdk_1000.service.replys.blue.InterruptUploadReply;
import com.dalrevex.sdk_1000.service.signal.blue.BlueBaseSignal;
import com.dalrevex.sdk_1000.service.signal.blue.InterruptGetSpeedAddressSignal;
import com.dalrevex.sdk_1000.service.signal.blue.InterruptSignal;
import com.dalrevex.sdk_1000.service.signal.blue.InterruptSpeedSignal;
import com.dalrevex.sdk_1000.service.signal.blue.InterruptUploadSignal;
import com.dalrevex.sdk_1000.util.LogcatUtil;
import com.dalrevex.sdk_1000.util.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class CloseOperation extends BaseOperation {

    public CloseOperation(CloseCallBack closeCallBack) {
        this.closeCallBack = closeCallBack;
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    @Override
    public void close() {
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
        this.closeCallBack = null;
    }

    /**
     * Lock shared by the worker and the handler. The worker holds it except while inside wait, so
     * the handler can only enter and notify while the worker is waiting.
     */
    private Object o = new Object();

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            synchronized (o) {
                if (msg.obj instanceof InterruptDHCPReply) {
                    o.notify();
                } else if (msg.obj instanceof InterruptPPPOEReply) {
                    o.notify();
                } else if (msg.obj instanceof InterruptUploadReply) {
                    o.notify();
                } else if (msg.obj instanceof InterruptGetSpeedAddressReply) {
                    o.notify();
                } else if (msg.obj instanceof InterruptSpeedReply) {
                    o.notify();
                } else if (msg.obj instanceof InterruptReply) {
                    // Success path: the 10 s failure runnable is removed before c is called, so f
                    // cannot follow.
                    o.notify();
                    removeCallbacks(runnable);
                    removeCallbacksAndMessages(null);
                    if (closeCallBack != null) {
                        closeCallBack.c();
                    }
                    closeCallBack = null;
                }
            }

        }
    };

    public List<BlueBaseSignal> signals = new ArrayList<>();

    public void start() {
        signals = new ArrayList<>();
        // 停止上次的测试，根据当前的状态，发送对应的命令
        if (PreferenceManager.getInstance() == null) {
            signals.add(new InterruptGetSpeedAddressSignal());
            signals.add(new InterruptSpeedSignal());
            signals.add(new InterruptUploadSignal());
        }else {
            String currentStatue = PreferenceManager.getInstance().getValue("SpeedState");
            LogcatUtil.d("当前状态：" + currentStatue);
            // For example, state "4" gives [InterruptUploadSignal, InterruptSignal], and any value
            // other than 1 to 4 gives InterruptSignal alone.
            if (currentStatue.equals("1")) { // 速率地址
                signals.add(new InterruptGetSpeedAddressSignal());
            } else if (currentStatue.equals("2")) { // 下行速率
                signals.add(new InterruptSpeedSignal());
            } else if (currentStatue.equals("3")) { // 下行峰值
                signals.add(new InterruptSpeedSignal());
            } else if (currentStatue.equals("4")) { // 上行速率
                signals.add(new InterruptUploadSignal());
            }
        }

        signals.add(new InterruptSignal());

        // Interrupting the previous worker makes it return at its current or next wait, so it
        // sends nothing after that point.
        if (myThread != null) {
            myThread.interrupt();
        }
        myThread = new MyThread();
        myThread.start();

        handler.removeCallbacks(runnable);
        // Restarts the failure timer: 10 s after this start, unless InterruptReply came first, the
        // failure text is reported.
        handler.postDelayed(runnable, 10000);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 设备还不一定准备好，请稍后再试
            if (closeCallBack != null) {
                closeCallBack.f("设备还没准备好，请稍后再试");
            }
            // Nulling the callback makes the outcome one-shot, so a later InterruptReply finds no
            // callback to call.
            closeCallBack = null;
        }
    };

    private MyThread myThread;

    private class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            synchronized (o) {
                for (BlueBaseSignal bean : signals) {
                    ServiceEngine.getServiceEngine().sendDataToService(bean);
                    try {
                        // wait releases o so the handler can notify, and it returns after 1.5 s
                        // regardless. An unanswered signal only delays the next one; for example,
                        // two signals take at most about 3 s.
                        o.wait(1500);
                    } catch (InterruptedException e) {
                        // Interrupted by a newer start, so this worker stops sending its list.
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }
    }

    public interface CloseCallBack {

        //成功
        public void c();


        //失败
        public void f(String str);
    }

    private CloseCallBack closeCallBack;

    public void setCloseCallBack(CloseCallBack closeCallBack) {
        this.closeCallBack = closeCallBack;
    }
}

/*
 * Asks the service to interrupt the Wi-Fi connection and re-sends every 2.5 seconds until an
 * InterruptWifiReply arrives or three sends go unanswered. The handler registered in the
 * constructor reports success, and the timeout runnable reports failure after the third miss. Both
 * paths end in close, which cancels pending callbacks, unregisters the handler, resets the count
 * and drops the callback.
 */
package com.dalrevex.sdk_1000.operation.blue;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.operation.BaseOperation;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.blue.InterruptWifiReply;
import com.dalrevex.sdk_1000.service.signal.blue.InterruptWifiSignal;

/**
 * 中断wifi连接
 */
public class InterruptWifiOperation extends BaseOperation {

    private int count;//超时计数,超过此值关闭此业务
    private InterruptWifiCallBack interruptWifiCallBack;

    public InterruptWifiOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    /**
     * 中断wifi连接
     */
    public void interruptWifi() {
        count++;
        ServiceEngine.getServiceEngine().sendDataToService(new InterruptWifiSignal());
        // Each send schedules one timeout check. A reply cancels that check before the handler
        // closes.
        handler.postDelayed(interruptTimeOut, 2500);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof InterruptWifiReply) {
                if (interruptWifiCallBack != null) {
                    interruptWifiCallBack.success();
                }
                removeCallbacks(interruptTimeOut);
                close();
            }
        }
    };

    private Runnable interruptTimeOut = new Runnable() {
        @Override
        public void run() {
            // Trace: sends at 0, 2.5 and 5 seconds bring count to 3, so the check at 7.5 seconds
            // reports fail instead of sending again.
            if (count == 3) {
                if (interruptWifiCallBack != null) {
                    interruptWifiCallBack.fail();
                }
                close();
                return;
            }
            interruptWifi();
        }
    };

    @Override
    public void close() {
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
        // With the count reset to zero, a later interruptWifi counts its attempts from one again.
        count = 0;
        interruptWifiCallBack = null;
    }

    public void setInterruptWifiCallBack(InterruptWifiCallBack interruptWifiCallBack) {
        this.interruptWifiCallBack = interruptWifiCallBack;
    }

    public interface InterruptWifiCallBack {
        void success();

        void fail();
    }

}

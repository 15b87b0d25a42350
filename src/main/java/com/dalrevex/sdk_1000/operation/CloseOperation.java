/*
 * Sends an interrupt request to the device service and reports to a CloseCallBack whether it was
 * acknowledged within ten seconds. start() fills the signal list and runs a worker thread that
 * sends each signal in turn, waiting up to two seconds on a shared lock after each send. The
 * Handler, registered with ServiceEngine in the constructor, wakes that thread when an interrupt
 * reply arrives. An InterruptSpeedReply ends the operation with onSuccess, while a Runnable posted
 * for ten seconds reports onFail if no success came first. The callback is nulled after either
 * outcome, so each callback set fires at most once.
 */
package com.dalrevex.sdk_1000.operation;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.blue.InterruptDHCPReply;
import com.dalrevex.sdk_1000.service.replys.blue.InterruptGetSpeedAddressReply;
import com.dalrevex.sdk_1000.service.replys.blue.InterruptPPPOEReply;
import com.dalrevex.sdk_1000.service.replys.blue.InterruptSpeedReply;
import com.dalrevex.sdk_1000.service.replys.blue.InterruptUploadReply;
import com.dalrevex.sdk_1000.service.signal.blue.BlueBaseSignal;
import com.dalrevex.sdk_1000.service.signal.blue.InterruptSignal;

import java.util.ArrayList;
import java.util.List;

public class CloseOperation extends BaseOperation {

    /**
     * Signals the worker thread sends, in order. start() replaces the list under the lock, and the
     * thread copies it before iterating.
     */
    public List<BlueBaseSignal> signals = new ArrayList<>();

    /**
     * Monitor shared by two sides: the worker thread waits on it after each send, and the handler
     * notifies it when a reply arrives.
     */
    private Object lock = new Object();
    private MyThread myThread;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            synchronized (lock) {
                // Each of these reply types wakes the waiting worker early, so it moves to the
                // next signal instead of waiting out its two seconds.
                if (msg.obj instanceof InterruptDHCPReply) {
                    lock.notify();
                } else if (msg.obj instanceof InterruptPPPOEReply) {
                    lock.notify();
                } else if (msg.obj instanceof InterruptUploadReply) {
                    lock.notify();
                } else if (msg.obj instanceof InterruptGetSpeedAddressReply) {
                    lock.notify();
                } else if (msg.obj instanceof InterruptSpeedReply) {
                    // Only this reply counts as success. It cancels the timeout and any queued
                    // messages, then calls onSuccess once and drops the callback.
                    lock.notify();
                    handler.removeCallbacks(runnable);
                    handler.removeCallbacksAndMessages(null);
                    if (closeCallBack != null) {
                        closeCallBack.onSuccess();
                    }
                    closeCallBack = null;
                }
            }
        }
    };

    private CloseCallBack closeCallBack;

    /**
     * Timeout posted by start(). If it runs before an InterruptSpeedReply, it reports the
     * not-ready message through onFail and drops the callback, so a later success reply finds no
     * callback to call.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (closeCallBack != null) {
                closeCallBack.onFail("设备还没准备好，请稍后再试");
            }
            closeCallBack = null;
        }
    };

    public CloseOperation(CloseCallBack closeCallBack) {
        this.closeCallBack = closeCallBack;
        // Replies are received from construction on, and close() must be called to unregister the
        // handler.
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    @Override
    public void close() {
        // Drops the pending 10-second timeout and the callback and unregisters the handler, so no
        // result reaches the caller after closing.
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
        closeCallBack = null;
    }

    public void start() {
        // Each call starts a new list with one InterruptSignal.
        synchronized (lock) {
            signals = new ArrayList<>();
            signals.add(new InterruptSignal());
        }
        if (myThread != null) {
            // Interrupting ends the old thread, so it sends none of its remaining signals.
            myThread.interrupt();
        }
        myThread = new MyThread();
        myThread.start();
        // Removing before posting keeps a single timeout pending, so a second start() restarts the
        // ten-second window from that call.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 10000);
    }

    private class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            synchronized (lock) {
                // Iterating a copy taken under the lock means a list replaced by a later start()
                // does not disturb this pass. With the single InterruptSignal, the thread sends
                // once and then waits up to 2000 ms.
                for (BlueBaseSignal signal : new ArrayList<>(signals)) {
                    ServiceEngine.getServiceEngine().sendDataToService(signal);
                    // wait() releases the lock, which lets the handler enter its synchronized
                    // block and call notify. Either a notify or the 2000 ms limit moves the loop
                    // on to the next signal.
                    try {
                        // 等待
                        lock.wait(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt from a newer start() lands here while waiting and ends this
                        // thread.
                        return;
                    }
                }
            }
        }
    }

    /**
     * After a success or a timeout the callback is null, so a new one must be set before the next
     * start() to receive its result.
     */
    public void setCloseCallBack(CloseCallBack closeCallBack) {
        this.closeCallBack = closeCallBack;
    }

    public interface CloseCallBack {
        void onSuccess();

        void onFail(String error);
    }

}

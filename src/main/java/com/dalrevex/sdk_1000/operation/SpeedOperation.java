/*
 * Runs a fixed series of signals to the service on a background thread and watches the replies on
 * a Handler. start() launches MyThread, which holds lock while it sends DHCP102Signal and then two
 * InterruptSpeedSignal sends, pausing between them with lock.wait. The Handler takes the same lock
 * and notifies it when a DHCPReply or GetSpeedAddressReply arrives, which cuts the current pause
 * short. Timeout Runnables posted on the Handler send an interrupt signal to the service and
 * report a failure string through SpeedTestCallback. DHCPReply and GetSpeedAddressReply each
 * remove their own timeout.
 */
package com.dalrevex.sdk_1000.operation;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.blue.DHCPReply;
import com.dalrevex.sdk_1000.service.replys.blue.GetCurrentSpeedReply;
import com.dalrevex.sdk_1000.service.replys.blue.GetSpeedAddressReply;
import com.dalrevex.sdk_1000.service.signal.blue.DHCP102Signal;
import com.dalrevex.sdk_1000.service.signal.blue.InterruptDHCPSignal;
import com.dalrevex.sdk_1000.service.signal.blue.InterruptSpeedSignal;
import com.dalrevex.sdk_1000.util.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

public class SpeedOperation extends BaseOperation {
    private MyThread myThread; //线程

    /**
     * The worker waits on this monitor and the handler notifies it, so a reply can only be
     * processed while the worker is inside a wait or has finished.
     */
    private Object lock=new Object();

    private List<String> downSpeed=new ArrayList<>();

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Taking lock is required for notify, and it blocks while the worker holds lock
            // outside a wait. The notify wakes the worker only if it is inside waitTime at that
            // moment; a notify with no waiter is lost.
            synchronized (lock) {
                if (msg.obj instanceof DHCPReply) {
                    handler.removeCallbacks(dhcpTimeOut);
                    lock.notify();
                } else if (msg.obj instanceof GetSpeedAddressReply) {
                    handler.removeCallbacks(getAddressTimeOut);
                    lock.notify();
                } else if (msg.obj instanceof GetCurrentSpeedReply) {
                    // This reply only logs: data containing "INFO:0" takes the first branch and
                    // anything else the second. It neither notifies the worker nor removes a
                    // timeout.
                    if (((GetCurrentSpeedReply) msg.obj).data.contains("INFO:0")) {
                        LogcatUtil.d("开始测速");
                    } else {
                        LogcatUtil.d("获取速度");
                    }
                }
            }
        }
    };

    private  SpeedTestCallback speedTestCallback; //测速回调

    public SpeedOperation(){
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    @Override
    public void close() {
        // Drops every pending timeout Runnable so none reports a failure after close, then
        // unregisters the handler from ServiceEngine.
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    public void start(){
        // Only one worker is kept. An earlier one is sent an interrupt, which ends it before its
        // next send, and then replaced.
        if (myThread!=null){
            myThread.interrupt();
            myThread=null;
        }
        myThread=new MyThread();
        myThread.start();
    }

    /**
     * Each of these helpers only arms a 15-second timeout, whose Runnable sends
     * InterruptSpeedSignal and reports its failure unless removed first. downSpeed and upSpeed
     * also record the direction in isDown.
     */
    private void getAddress(){
        handler.postDelayed(getAddressTimeOut,15*1000);
    }

    private void downSpeed(){
        isDown=true;
        handler.postDelayed(downSpeedTimeOut,15*1000);
    }

    private void upSpeed(){
        isDown=false;
        handler.postDelayed(upSpeedTimeOut,15*1000);
    }


    private void uploadSpeed(){
        handler.postDelayed(uploadSpeedTimeOut,15*1000);
    }



    private class MyThread extends Thread{
        @Override
        public void run() {
            super.run();
            synchronized (lock) {
                // each wait ends early when the handler notifies on a reply
                ServiceEngine.getServiceEngine().sendDataToService(new DHCP102Signal());
                // Armed before the wait, so the 10-second DHCP timeout runs on the handler thread
                // independently of the worker; a DHCPReply removes it.
                handler.postDelayed(dhcpTimeOut, 1000 * 10);
                // The three waits last at most 40 s together, and a notify ends the current one
                // early. For example, a DHCP reply after 2 s leaves at most 10 + 20 = 30 s more
                // before the next send.
                waitTime(1000 * 10);
                waitTime(1000 * 10);
                waitTime(1000 * 20);
                if (isInterrupted()) {
                    return;
                }
                // Sent after the pauses whether or not any reply came, because each wait also
                // returns on timeout.
                ServiceEngine.getServiceEngine().sendDataToService(new InterruptSpeedSignal());
                waitTime(1000 * 3);
                waitTime(1000 * 20);
                if (isInterrupted()) {
                    return;
                }
                ServiceEngine.getServiceEngine().sendDataToService(new InterruptSpeedSignal());
                waitTime(1000 * 3);
            }
        }
    }

    /**
     * The caller must hold lock. Returns on notify, on timeout, or on interrupt. An interrupt stays
     * set, so the later waits return at once and the worker ends before its next send.
     */
    private void waitTime(int time){
        try {
            lock.wait(time);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private Runnable dhcpTimeOut=new Runnable() {
        @Override
        public void run() {
            // Runs on the handler thread without taking lock. It tells the service to abort DHCP
            // and reports failure, but does not wake the worker, whose waits still run out.
            ServiceEngine.getServiceEngine().sendDataToService(new InterruptDHCPSignal());
            if (speedTestCallback!=null){
                speedTestCallback.fail("DHCP失败");
            }
        }
    };

    private Runnable getAddressTimeOut=new Runnable() {
        @Override
        public void run() {
            ServiceEngine.getServiceEngine().sendDataToService(new InterruptSpeedSignal());
            if (speedTestCallback!=null){
                speedTestCallback.fail("获取测速地址失败");
            }
        }
    };

    /**
     * Set by downSpeed and upSpeed to mark which direction's timeout is armed.
     */
    private boolean isDown=false;

    private Runnable downSpeedTimeOut=new Runnable() {
        @Override
        public void run() {
            ServiceEngine.getServiceEngine().sendDataToService(new InterruptSpeedSignal());
            if (speedTestCallback!=null){
                speedTestCallback.fail("下行测速地址失败");
            }
        }
    };


    private Runnable upSpeedTimeOut=new Runnable() {
        @Override
        public void run() {
            ServiceEngine.getServiceEngine().sendDataToService(new InterruptSpeedSignal());
            if (speedTestCallback!=null){
                speedTestCallback.fail("上行测速失败");
            }
        }
    };


    private Runnable uploadSpeedTimeOut=new Runnable() {
        @Override
        public void run() {
            ServiceEngine.getServiceEngine().sendDataToService(new InterruptSpeedSignal());
            if (speedTestCallback!=null){
                speedTestCallback.fail("回传数据失败");
            }
        }
    };


    /**
     * May be set or replaced at any time. Each timeout Runnable checks it for null when it fires,
     * so a failure that fires before a callback is set goes unreported.
     */
    public void setSpeedTestCallback(SpeedTestCallback speedTestCallback) {
        this.speedTestCallback = speedTestCallback;
    }

    public interface SpeedTestCallback{
        void fail(String msg);
    }

}

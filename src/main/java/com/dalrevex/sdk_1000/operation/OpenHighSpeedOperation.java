/*
 * Powers the high-speed board up and down by queueing GPIO signals through ServiceEngine and
 * reporting progress to uiHandler as numbered messages. doShowInitInfo registers the handler,
 * queues the power-up sequence and sends 27 to the UI. It then either asks for the switch mode or,
 * when startFromOnu is set, starts a background thread that queues a second GPIO pair and waits
 * out a fixed timeout. doQuit and close clear isRun, which that thread checks between sleeps;
 * doQuit also queues the power-down sequence and sends 22 to the UI. The local handler's
 * handleMessage only calls super, so messages posted to it do nothing further.
 */
package com.dalrevex.sdk_1000.operation;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.dalrevex.sdk_1000.constant.GpioConst;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.signal.cmd.CloseGpioSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.GetSwitchModeTypeSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.OpenGpioSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.StopHttpSpeed;

public class OpenHighSpeedOperation extends BaseOperation {
    private Handler uiHandler;
    /**
     * Volatile because the board thread reads it. It starts true and nothing here sets it true
     * again, so after doQuit or close a newly started thread stops at its first check.
     */
    private volatile boolean isRun = true;
    private int index = 0;
    /**
     * A Thread object can be started only once, so a second doShowInitInfo with startFromOnu set
     * throws IllegalThreadStateException.
     */
    private StartHighSpeedBoardThread startHighSpeedBoardThread = new StartHighSpeedBoardThread();
    private boolean startFromOnu;
    private DoSwitchModeOperation doSwitchModeOperation;

    public void setStartFromOnu(boolean startFromOnu) {
        this.startFromOnu = startFromOnu;
    }

    private class StartHighSpeedBoardThread extends Thread{
        @Override
        public void run() {
            super.run();
            // If doQuit or close ran during this wait, the thread returns before sending anything.
            SystemClock.sleep(9500);
            if ( !isRun ){
                return;
            }
            ServiceEngine.getServiceEngine().newSendDataToService(new OpenGpioSignal(GpioConst.HIGH_SPEED_UART0).setTimeDelay(300));
            ServiceEngine.getServiceEngine().newSendDataToService(new CloseGpioSignal(GpioConst.HIGH_SPEED_UART1));
            SystemClock.sleep(6500);
            // Give up after 20 checks, 3 seconds apart
            while (isRun){
                // num is never reset. Worked total: 9500 + 6500 + 20 × 3000 ms means message 25
                // goes out about 76 s after start, unless isRun drops first.
                if ( num == 20 ){
                    isRun = false ;
                    if ( uiHandler != null){
                        uiHandler.obtainMessage(25).sendToTarget();
                    }
                    handler.sendEmptyMessage(25);
                    return ;
                }
                SystemClock.sleep(3000);
                num ++ ;
            }
        }
    }

    public void doShowInitInfo() {
        isEnd = false;
        handler.sendEmptyMessage(23);
        ServiceEngine.getServiceEngine().addHandler(handler);
        ServiceEngine.getServiceEngine().newSendDataToService(new CloseGpioSignal(GpioConst.HIGH_SPEED_UART0));
        ServiceEngine.getServiceEngine().newSendDataToService(new OpenGpioSignal(GpioConst.HIGH_SPEED_UART1).setTimeDelay(500));
        ServiceEngine.getServiceEngine().newSendDataToService(new OpenGpioSignal(GpioConst.HIGH_SPEED).setTimeDelay(100));
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(27);
        }
        handler.sendEmptyMessage(27);
        // startFromOnu must be set before this call, because it picks which path runs.
        if ( !startFromOnu){
            ServiceEngine.getServiceEngine().newSendDataToService(new GetSwitchModeTypeSignal());
        }else {
            startHighSpeedBoardThread.start();
        }
    }

    public OpenHighSpeedOperation(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    private OnStartHighSpeedListener onStartHighSpeedListener;
    private int num;
    private int currentMode;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    public void switchMode(){
        ServiceEngine.getServiceEngine().sendDataToService(new GetSwitchModeTypeSignal());
    }

    public void removeHandler(){
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    public void doQuit() {
        // Clearing isRun first lets the board thread stop at its next check while the power-down
        // signals are queued.
        isRun = false;
        ServiceEngine.getServiceEngine().newSendDataToService(new CloseGpioSignal(GpioConst.HIGH_SPEED_UART0));
        ServiceEngine.getServiceEngine().newSendDataToService(new OpenGpioSignal(GpioConst.HIGH_SPEED_UART1).setTimeDelay(200));
        ServiceEngine.getServiceEngine().newSendDataToService(new StopHttpSpeed().setTimeDelay(200));
        ServiceEngine.getServiceEngine().newSendDataToService(new CloseGpioSignal(GpioConst.HIGH_SPEED_UART0));
        ServiceEngine.getServiceEngine().newSendDataToService(new CloseGpioSignal(GpioConst.HIGH_SPEED_UART1));
        ServiceEngine.getServiceEngine().newSendDataToService(new CloseGpioSignal(GpioConst.HIGH_SPEED).setTimeDelay(400));
        if (uiHandler != null) {
            uiHandler.obtainMessage(22).sendToTarget();
        }
    }

    private boolean isEnd = false ;

    public void setRequest(String count, String countSample, String v3, String delay) {
    }

    @Override
    public void close() {
        // close sends no power-down signals; only doQuit does.
        isRun = false;
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
        this.onStartHighSpeedListener = null;
        if (null != doSwitchModeOperation) {
            doSwitchModeOperation.close();
            doSwitchModeOperation = null;
        }
    }

    public void addOnStartHighSpeedListener(OnStartHighSpeedListener listener) {
        this.onStartHighSpeedListener = listener;
    }

    public interface OnStartHighSpeedListener {
        void onStart();

        void onStartSuccess();

        void onStartFail();

        void onStarting();
    }
}

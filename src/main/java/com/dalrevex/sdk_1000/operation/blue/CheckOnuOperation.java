/*
 * Polls the device for its DeviceInfo with GetDeviceInfoSignal, resending every 10 s until a
 * GetDeviceInfoReply arrives or 20 sends go unanswered. Replies come through handler, which is
 * registered with ServiceEngine, while retries are posted on the separate timeoutHandler. Results
 * go to CheckOnuCallBack as success with the info, or as fail.
 */
package com.dalrevex.sdk_1000.operation.blue;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.operation.BaseOperation;
import com.dalrevex.sdk_1000.pojo.onutest.DeviceInfo;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.cmd.GetDeviceInfoReply;
import com.dalrevex.sdk_1000.service.signal.cmd.GetDeviceInfoSignal;

public class CheckOnuOperation extends BaseOperation {

    public CheckOnuOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
        timeoutHandler = new Handler();
    }

    private int count = 0;

    public void start() {
        // Resets the attempt count and drops any pending retry, so each start begins a fresh
        // series of up to 20 sends.
        count = 0;
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(retryRunnable);
        }
        doBluetooth();
    }

    private void doBluetooth() {
        count++;
        ServiceEngine.getServiceEngine().sendDataToService(new GetDeviceInfoSignal());
        // Each send arms one retry, and a reply cancels it.
        timeoutHandler.postDelayed(retryRunnable, 10000);
    }

    Runnable retryRunnable = new Runnable() {
        public void run() {
            // count is 20 after the twentieth send, so fail comes about 200 s after start if
            // nothing answers, and no further sends follow.
            if (count >= 20) { // 连续多少次失败，就认为蓝牙失败
                //回调onu测试  蓝牙连接失败
                if (checkOnuCallBack != null) {
                    checkOnuCallBack.fail();
                }
            } else {
                doBluetooth();
            }
        }
    };

    public void setCheckOnuCallBack(CheckOnuCallBack checkOnuCallBack) {
        this.checkOnuCallBack = checkOnuCallBack;
    }

    private CheckOnuCallBack checkOnuCallBack;

    private Handler timeoutHandler;

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof GetDeviceInfoReply) { // 获得大部分信息
                GetDeviceInfoReply getDeviceInfoReply = (GetDeviceInfoReply) msg.obj;
                DeviceInfo deviceInfo = getDeviceInfoReply.getDeviceInfo();
                if (timeoutHandler != null) {
                    timeoutHandler.removeCallbacks(retryRunnable);
                }

                // Success does not close the operation, so each later GetDeviceInfoReply reports
                // success again until close.
                if (checkOnuCallBack != null) {
                    checkOnuCallBack.success(deviceInfo);
                }

            }
        }
    };

    @Override
    public void close() {
        super.close();
        // Cancels the retry, then drops timeoutHandler and the callback. doBluetooth uses
        // timeoutHandler, so an instance is not restarted after close.
        timeoutHandler.removeCallbacks(retryRunnable);
        timeoutHandler = null;
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
        this.checkOnuCallBack = null;
    }

    public interface CheckOnuCallBack {

        /**
         * 检查成功
         *
         * @param deviceInfo 设备信息
         */
        void success(DeviceInfo deviceInfo);

        void fail();
    }
}

/*
 * Probes the device with InterruptSignal every 1.5 s until it replies. The result goes to
 * CheckHighCallBack as true on a reply or false after 16 unanswered sends, and the operation
 * closes itself either way.
 */
package com.dalrevex.sdk_1000.operation.blue;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.operation.BaseOperation;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.blue.InterruptReply;
import com.dalrevex.sdk_1000.service.signal.blue.InterruptSignal;

public class CheckHighOperation extends BaseOperation {

    public CheckHighOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    /**
     * Number of sends. check adds one per send and nothing resets it, so one instance runs a
     * single series of at most 16 sends.
     */
    private int count = 0;

    public void check() {
        count++;
        ServiceEngine.getServiceEngine().sendDataToService(new InterruptSignal());
        handler.postDelayed(checkTimeOutRunnable, 1500);
    }

    private Runnable checkTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // count is 16 after the sixteenth send, so failure comes about 24 s (16 × 1.5 s) after
            // the first check.
            if (count > 15) {
                if (checkHighCallBack != null) {
                    checkHighCallBack.checkResult(false);
                }

                close();

                return;
            }

            check();
        }
    };

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof InterruptReply) {
                // Cancels the pending retry before reporting, so no further InterruptSignal is
                // sent.
                removeCallbacks(checkTimeOutRunnable);
                if (checkHighCallBack != null) {
                    checkHighCallBack.checkResult(true);
                }


                close();
            }
        }
    };

    @Override
    public void close() {
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    /**
     * 检查结果回调
     */
    public interface CheckHighCallBack {

        /**
         * 返回结果
         * true的时候是检查成功，false的时候是检查失败
         *
         * @param isSuccess
         */
        void checkResult(boolean isSuccess);
    }

    private CheckHighCallBack checkHighCallBack;

    public void setCheckHighCallBack(CheckHighCallBack checkHighCallBack) {
        this.checkHighCallBack = checkHighCallBack;
    }
}

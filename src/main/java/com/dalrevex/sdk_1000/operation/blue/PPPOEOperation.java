/*
 * Starts and stops a PPPoE dial-up through the service and reports both the outcome and the dial's
 * text output to callbacks. pppoe sends the account and password and arms an 11-second timeout.
 * stopPPPOE sends an interrupt and arms a 3-second timeout. The handler, registered in the
 * constructor, cancels the matching timeout when PPPOEReply or InterruptPPPOEReply arrives. It
 * streams StringReply text that falls between a LanTestReply and the end marker, and appends that
 * text to pppoeResult. close cancels the pending timeouts and unregisters the handler.
 */
package com.dalrevex.sdk_1000.operation.blue;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.constant.Const;
import com.dalrevex.sdk_1000.operation.BaseOperation;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.blue.InterruptPPPOEReply;
import com.dalrevex.sdk_1000.service.replys.blue.LanTestReply;
import com.dalrevex.sdk_1000.service.replys.blue.PPPOEReply;
import com.dalrevex.sdk_1000.service.replys.blue.StringReply;
import com.dalrevex.sdk_1000.service.signal.blue.InterruptPPPOESignal;
import com.dalrevex.sdk_1000.service.signal.blue.PPPOESignal;

/**
 * 拨号
 */
public class PPPOEOperation extends BaseOperation {

    private PPPOECallBack pppoeCallBack;
    private StopPPPOECallBack stopPPPOECallBack;
    /**
     * A LanTestReply sets this, and the chunk containing Const.END_CHARACTER clears it.
     * StringReply text outside that window is ignored.
     */
    private boolean isReceive = false;

    public PPPOEOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    /**
     * Collects each accepted chunk. close does not clear it, so it grows across dials on the same
     * object.
     */
    private StringBuilder pppoeResult = new StringBuilder();

    public void pppoe(String account, String password) {
        ServiceEngine.getServiceEngine().sendDataToService(new PPPOESignal(account, password));
        // If no PPPOEReply arrives within 11 seconds, the timeout reports failure with a fixed
        // message.
        handler.postDelayed(pppoeTimeOutRunnable, 11000);
    }

    /**
     * The callback is passed on each call and replaces any earlier one.
     */
    public void stopPPPOE(StopPPPOECallBack callBack) {
        stopPPPOECallBack = callBack;
        ServiceEngine.getServiceEngine().sendDataToService(new InterruptPPPOESignal());
        handler.postDelayed(runnable, 3000);
    }


    @Override
    public void close() {
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof PPPOEReply) {
                PPPOEReply pppoeReply = (PPPOEReply) msg.obj;
                // removeCallbacks removes every pending copy of the timeout, so a single reply
                // settles overlapping pppoe calls.
                removeCallbacks(pppoeTimeOutRunnable);
                if (pppoeCallBack != null) {
                    pppoeCallBack.pppoeResult(pppoeReply.isSuccess, pppoeReply.getResult());
                }
            } else if (msg.obj instanceof LanTestReply) {
                isReceive = true;
            } else if (msg.obj instanceof StringReply) {
                if (isReceive) {
                    StringReply stringReply = (StringReply) msg.obj;
                    if (pppoeCallBack != null) {
                        pppoeCallBack.msg(stringReply.getData());
                    }
                    // The chunk carrying the end marker is still delivered and appended before the
                    // window closes.
                    if (stringReply.getData().contains(Const.END_CHARACTER)) {
                        isReceive = false;
                    }
                    pppoeResult.append(stringReply.getData());
                }
            } else if (msg.obj instanceof InterruptPPPOEReply) {
                if (stopPPPOECallBack != null) {
                    stopPPPOECallBack.stopResult(true);
                }
                // Cancelling the stop timeout here keeps it from reporting false after true has
                // already been reported.
                removeCallbacks(runnable);
            }
        }
    };

    private Runnable pppoeTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (pppoeCallBack != null) {
                pppoeCallBack.pppoeResult(false, "拨号失败：超时");
            }
        }
    };

    /**
     * Runs 3 seconds after stopPPPOE unless an InterruptPPPOEReply has removed it, and reports the
     * stop as failed.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (stopPPPOECallBack != null) {
                stopPPPOECallBack.stopResult(false);
            }
        }
    };

    public void setPppoeCallBack(PPPOECallBack pppoeCallBack) {
        this.pppoeCallBack = pppoeCallBack;
    }

    public interface PPPOECallBack {
        void pppoeResult(boolean isSuccess, String result);

        void msg(String msg);
    }

    public interface StopPPPOECallBack {
        void stopResult(boolean isSuccess);
    }

}

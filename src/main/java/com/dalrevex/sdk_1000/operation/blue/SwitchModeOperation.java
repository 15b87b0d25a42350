/*
 * Switches the connected device into a mode (h5, idcard, otdr or 9607) with an on or off state,
 * resending on timeout, and for some modes runs a follow-up check. switchMode sends a line feed,
 * then the switch command 20 ms later, and arms a timeout that resends up to the retry limit. The
 * handler reacts to a switch reply by mode. idcard closes at once; h5 starts interrupt checks
 * repeated every 1.5 seconds until an interrupt reply; 9607 turned on runs an ONU check whose
 * result becomes the switch result. close resets the retry counter and detaches the handler 50 ms
 * later.
 */
package com.dalrevex.sdk_1000.operation.blue;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.operation.BaseOperation;
import com.dalrevex.sdk_1000.pojo.onutest.DeviceInfo;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.blue.InterruptReply;
import com.dalrevex.sdk_1000.service.replys.blue.SwitchModeReply;
import com.dalrevex.sdk_1000.service.servicesend.UnConnectSendMsg;
import com.dalrevex.sdk_1000.service.signal.blue.InterruptSignal;
import com.dalrevex.sdk_1000.service.signal.blue.LineFeedSignal;
import com.dalrevex.sdk_1000.service.signal.blue.SwitchModeSignal;
import com.dalrevex.sdk_1000.util.LogcatUtil;

public class SwitchModeOperation extends BaseOperation {
    /**
     * Set through setCheckHighCallBack; receives the outcome of the interrupt checks started by
     * check.
     */
    public CheckHighCallBack checkHighCallBack;
    private Mode mode;
    private State state;
    private SwitchModeCallback switchModeCallback;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.obj instanceof SwitchModeReply) {
                    // A reply ends the switch attempt, so the pending resend is cancelled and the
                    // retry counter reset before branching on mode.
                    removeCallbacks(switchTimeOutRunnable);
                    count = 0;
                    // idcard needs no follow-up; close runs before the callback, and the callback
                    // still fires because close clears it only 50 ms later.
                    if (mode.mode == Mode.idcard.mode) {
                        close();
                        if (switchModeCallback != null) {
                            switchModeCallback.switchResult(true);
                        }
                    } else if (mode.mode == Mode.h5.mode) {
                        // For h5, success is reported at once, while the interrupt checks go on
                        // and report separately through checkHighCallBack.
                        check();
                        if (switchModeCallback != null) {
                            switchModeCallback.switchResult(true);
                        }
                    } else if (mode.mode == Mode.cat9607.mode) {
                        // Turning 9607 off succeeds on the reply alone; turning it on waits for
                        // the ONU check.
                        if (state.state == 0) {
                            if (switchModeCallback != null) {
                                switchModeCallback.switchResult(true);
                            }
                        } else {
                            checkOnu();
                        }
                    }
                } else if (msg.obj instanceof InterruptReply) {
                    // An interrupt reply ends the check loop started by check.
                    removeCallbacks(checkTimeOutRunnable);
                    if (checkHighCallBack != null) {
                        checkHighCallBack.checkResult(true);
                    }
                    close();
                } else if (msg.obj instanceof UnConnectSendMsg) {
                    if (switchModeCallback != null) {
                        switchModeCallback.unConnect();
                    }
                    close();
                }
            } catch (Exception e) {
                LogcatUtil.e(e.getMessage());
            }

        }
    };
    private CheckOnuOperation checkOnuOperation;
    private int count = 0;

    private Runnable switchTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // count rises with every switchMode call and is reset when a switch ends. The first call sets it to
            // 1, and two timed-out retries bring it to 3, so the third timeout reports failure
            // after three sends.
            if (count >= 3) {
                if (switchModeCallback != null) {
                    switchModeCallback.switchResult(false);
                }
                close();
            } else {
                switchMode(mode, state);
            }
        }
    };
    /**
     * Counts check calls and is not reset anywhere in this class, so every check on one instance
     * shares the limit.
     */
    private int checkCount = 0;
    private Runnable checkTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // The first check makes checkCount 1 and each timeout calls check again, so failure
            // comes on the timeout after the sixteenth interrupt send, about 24 seconds in.
            if (checkCount > 15) {
                if (checkHighCallBack != null) {
                    checkHighCallBack.checkResult(false);
                }
                close();
            } else {
                check();
            }
        }
    };

    public SwitchModeOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    public void switchMode(final Mode mode, final State state) {
        if (mode == null || state == null) {
            // Both values are kept because the timeout resends with the same saved mode and state.
            throw new NullPointerException();
        }
        this.mode = mode;
        this.state = state;
        count++;
        ServiceEngine.getServiceEngine().sendDataToService(new LineFeedSignal());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ServiceEngine.getServiceEngine().sendDataToService(new SwitchModeSignal(mode.mode, state.state));
            }
        }, 20);
        //设置超时：9607模式25秒，其他3秒
        if (this.mode.mode.equals(Mode.cat9607.mode)) {
            // With up to three sends, a 9607 switch that never gets a reply fails after about 75
            // seconds, and any other mode after about 9.
            handler.postDelayed(switchTimeOutRunnable, 25000);
        } else {
            handler.postDelayed(switchTimeOutRunnable, 3000);
        }
    }

    //检查ONU
    private void checkOnu() {
        {
            // An existing check operation is reused, its callback is replaced on each call, and it
            // is closed and dropped once it reports.
            if (checkOnuOperation == null) {
                checkOnuOperation = new CheckOnuOperation();
            }
            checkOnuOperation.setCheckOnuCallBack(new CheckOnuOperation.CheckOnuCallBack() {
                @Override
                public void fail() {

                    if (switchModeCallback != null) {
                        switchModeCallback.switchResult(false);
                    }
                    if (checkOnuOperation != null) {
                        checkOnuOperation.close();
                        checkOnuOperation = null;
                    }
                }

                @Override
                public void success(DeviceInfo deviceInfo) {
                    if (switchModeCallback != null) {
                        switchModeCallback.switchResult(true);
                    }

                    if (checkOnuOperation != null) {
                        checkOnuOperation.close();
                        checkOnuOperation = null;
                    }
                }
            });
            checkOnuOperation.start();
        }
    }

    //打断
    public void check() {
        checkCount++;
        ServiceEngine.getServiceEngine().sendDataToService(new InterruptSignal());
        // Posts a new timeout on each call; an interrupt reply removes any pending one.
        handler.postDelayed(checkTimeOutRunnable, 1500);
    }

    @Override
    public void close() {
        // Clearing count lets a later switchMode on this instance start a fresh retry count.
        count = 0;
        if (checkOnuOperation != null) {
            checkOnuOperation.close();
            checkOnuOperation = null;
        }
        if (handler != null) {
            // Detaching is delayed by 50 ms, so a callback made right after close, in the same
            // handler pass, still finds switchModeCallback set.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Drops any pending resend or check timeout; replies arriving after detach are
                    // no longer seen by this instance.
                    handler.removeCallbacksAndMessages(null);
                    ServiceEngine.getServiceEngine().removeHandler(handler);
                    switchModeCallback = null;
                }
            }, 50);

        }
    }

    public void setSwitchModeCallback(SwitchModeCallback switchModeCallback) {
        this.switchModeCallback = switchModeCallback;
    }

    public void setCheckHighCallBack(CheckHighCallBack checkHighCallBack) {
        this.checkHighCallBack = checkHighCallBack;
    }

    public enum Mode {
        /**
         * The string is what SwitchModeSignal receives, so cat9607 sends "9607".
         */
        h5("h5"), idcard("idcard"), otdr("otdr"), cat9607("9607");
        String mode;

        Mode(String mode) {
            this.mode = mode;
        }
    }

    public enum State {
        /**
         * The int is what SwitchModeSignal receives: 0 for off, 1 for on.
         */
        off(0), on(1);
        int state;

        State(int state) {
            this.state = state;
        }
    }

    public interface SwitchModeCallback {
        void switchResult(boolean flag);

        void unConnect();
    }

    public interface CheckHighCallBack {
        void checkResult(boolean flag);
    }
}

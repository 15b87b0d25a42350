/*
 * Client for CAT-side ONU commands. Each instance registers its own handler with ServiceEngine
 * when built, and close or normalClose must remove it. Set requests for LOID, LOID with password,
 * or SN all build a LoIdInfo and send one SetLoIdInfoSignal. The reply is delivered to whichever
 * set listeners are pending and then clears them. LOID info reads use a timer-driven resend loop,
 * PON status is delegated to GetXPonInfoOperation, and a disconnect message notifies one listener
 * and closes the instance.
 */
package com.dalrevex.sdk;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk.operation.GetXPonInfoOperation;
import com.dalrevex.sdk.operation.blue.SwitchModeOperation;
import com.dalrevex.sdk.pojo.onutest.LoIdInfo;
import com.dalrevex.sdk.pojo.onutest.XPonInfo;
import com.dalrevex.sdk.pojo.socket.RetObject;
import com.dalrevex.sdk.service.ServiceEngine;
import com.dalrevex.sdk.service.replys.cmd.GetLoIdInfoReply;
import com.dalrevex.sdk.service.replys.cmd.SetLoIdInfoReply;
import com.dalrevex.sdk.service.servicesend.UnConnectSendMsg;
import com.dalrevex.sdk.service.signal.cmd.GetLoIdInfoSignal;
import com.dalrevex.sdk.service.signal.cmd.SetLoIdInfoSignal;
import com.dalrevex.sdk.util.LogcatUtil;

/**
 * CAT 操作
 * <p>
 * 1，设置 LOID，SN，GPON/EPON 密码
 * 2，获取 GPON/EPON 状态
 * 3，获取 LOID 相关信息
 */
public class CatOperation {
    /**
     * Number of resends done by failRunnable in the current getLoidInfo round; reset to 0 at the
     * start of each round.
     */
    private int count = 0;
    private GetXPonInfoOperation getXPonInfoOperation;
    private SetLoidListener setLoidListener;
    private SetSNListener setSNListener;
    private GetStatusListener getStatusListener;
    private GetLoidInfoListener getLoidInfoListener;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so instances must be
     * created on a thread that has one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies are not matched to a request, so one reply notifies both the LOID and the SN
            // listener if both are set.
            if (msg.obj instanceof SetLoIdInfoReply) {
                RetObject retObject = ((SetLoIdInfoReply) msg.obj).getRetObject();
                if (setLoidListener != null) {
                    setLoidListener.setLoidResult(retObject.isSuccess());
                }
                if (setSNListener != null) {
                    setSNListener.setSNListener(retObject.isSuccess());
                }
                // Set listeners are one-shot; a later reply with none set is dropped.
                setLoidListener = null;
                setSNListener = null;
            } else if (msg.obj instanceof GetLoIdInfoReply) {
                LoIdInfo loIdInfo = ((GetLoIdInfoReply) msg.obj).getLoIdInfo();
                if (getLoidInfoListener != null) {
                    // The retry timer is cancelled only when a listener is present; a reply
                    // arriving while none is set leaves the timer running.
                    handler.removeCallbacks(failRunnable);
                    getLoidInfoListener.getResult(loIdInfo);
                }
            } else if (msg.obj instanceof UnConnectSendMsg) {
                // Only the first non-null listener, in the order LOID, SN, status, LOID info,
                // hears about the disconnect.
                if (setLoidListener != null) {
                    setLoidListener.bluetoothDisconnect();
                } else if (setSNListener != null) {
                    setSNListener.bluetoothDisconnect();
                } else if (getStatusListener != null) {
                    getStatusListener.bluetoothDisconnect();
                } else if (getLoidInfoListener != null) {
                    getLoidInfoListener.bluetoothDisconnect();
                }
                // Unregisters the handler, so this instance receives nothing more.
                close();
            }
        }
    };
    /**
     * Resend loop for getLoidInfo. With no reply, requests go out at 0, 2, 4 and 6 seconds (count
     * 0 to 3), and at 8 seconds count is 3, so getResult(null) is reported.
     */
    private Runnable failRunnable = new Runnable() {
        @Override
        public void run() {
            if (count < 3) {
                count++;
                // The next check is scheduled before resending, so the chain continues until a
                // reply cancels it.
                handler.postDelayed(failRunnable, 2000);
                ServiceEngine.getServiceEngine().sendDataToService(new GetLoIdInfoSignal());
            } else {
                if (getLoidInfoListener != null) {
                    getLoidInfoListener.getResult(null);
                }
            }
        }
    };

    public CatOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    /**
     * 关闭 Cat
     */
    public void closeCat() {
        try {
            // A fresh operation per call that closes itself on either callback. It issues the same
            // cat9607-off switch used for OTDR mode, and any exception is only logged.
            final SwitchModeOperation switchModeOperation = new SwitchModeOperation();
            switchModeOperation.setSwitchModeCallback(new SwitchModeOperation.SwitchModeCallback() {
                @Override
                public void switchResult(boolean success) {
                    if (switchModeOperation != null) {
                        switchModeOperation.close();
                    }
                }

                @Override
                public void unConnect() {
                    if (switchModeOperation != null) {
                        switchModeOperation.close();
                    }
                }

            });

            switchModeOperation.switchMode(SwitchModeOperation.Mode.cat9607, SwitchModeOperation.State.off);
        } catch (Exception e) {
            LogcatUtil.e(e.getMessage());
        }
    }

    /**
     * 设置 LOID，无密码
     *
     * @param loid
     * @param setLoidListener
     */
    public void setLoid(String loid, SetLoidListener setLoidListener) {
        // Overwrites any pending LOID listener; a reply still in flight for an earlier call goes
        // to this one.
        this.setLoidListener = setLoidListener;
        LoIdInfo loIdInfo = new LoIdInfo();
        loIdInfo.setLoId(loid);
        doSet(loIdInfo);
    }

    /**
     * 设置 LOID，加密
     *
     * @param loid
     * @param password
     * @param setLoidListener
     */
    public void setLoid(String loid, String password, SetLoidListener setLoidListener) {
        this.setLoidListener = setLoidListener;
        LoIdInfo loIdInfo = new LoIdInfo();
        loIdInfo.setLoId(loid);
        loIdInfo.setPassword(password);
        doSet(loIdInfo);
    }

    /**
     * 设置 SN
     *
     * @param onuSn
     * @param snPwd
     * @param setSNListener
     */
    public void setSN(String onuSn, String snPwd, SetSNListener setSNListener) {
        // SN uses the same signal as LOID, so a pending LOID listener is also called when this
        // reply arrives.
        this.setSNListener = setSNListener;
        LoIdInfo loIdInfo = new LoIdInfo();
        loIdInfo.setSnPwd(snPwd);
        loIdInfo.setOnuSn(onuSn);
        doSet(loIdInfo);
    }

    /**
     * 获取 GPON/EPON 状态
     *
     * @param getStatusListener
     */
    public void getPONStatus(GetStatusListener getStatusListener) {
        this.getStatusListener = getStatusListener;
        // The operation is reused and its listener reinstalled on each call.
        if (getXPonInfoOperation == null){
            getXPonInfoOperation = new GetXPonInfoOperation();
        }
        getXPonInfoOperation.setGetXPonInfoListener(getXPonInfoListener);
        getXPonInfoOperation.start();
    }

    /**
     * 获取 LOID 相关信息
     *
     * @param getLoidInfoListener
     */
    public void getLoidInfo(GetLoidInfoListener getLoidInfoListener) {
        this.getLoidInfoListener = getLoidInfoListener;
        // Resetting count and cancelling any earlier timer keeps a single retry chain per call.
        count = 0;
        handler.removeCallbacks(failRunnable);
        handler.postDelayed(failRunnable, 2000);
        ServiceEngine.getServiceEngine().sendDataToService(new GetLoIdInfoSignal());
    }

    private GetXPonInfoOperation.GetXPonInfoListener getXPonInfoListener = new GetXPonInfoOperation.GetXPonInfoListener() {
        // On success, the full XPonInfo is forwarded first, then its connect type and receive
        // power as strings.
        @Override
        public void onSuccess(XPonInfo xPonInfo) {
            //添加连接方式 和接收光功率
            getStatusListener.getData(xPonInfo);
            getStatusListener.getStatus(xPonInfo.getConnectType(),xPonInfo.getReceiveDbm());
        }

        @Override
        public void onFaile() {
            //获取停止
            getStatusListener.onFaile();
        }
    };

    /**
     * All three set paths share this single outgoing signal.
     */
    private void doSet(LoIdInfo loIdInfo) {
        ServiceEngine.getServiceEngine().sendDataToService(new SetLoIdInfoSignal(loIdInfo));
    }


    public interface SetLoidListener {
        public void setLoidResult(boolean result);

        public void bluetoothDisconnect();
    }

    public interface SetSNListener {
        public void setSNListener(boolean result);

        public void bluetoothDisconnect();
    }

    /**
     * 普通关闭，不关闭 cat
     */
    public void normalClose() {
        // Cancels the LOID retry loop, releases the PON operation and unregisters the handler; cat
        // mode is left as it is, and closeCat is the separate call that switches it off.
        handler.removeCallbacks(failRunnable);
        if (getXPonInfoOperation != null) {
            getXPonInfoOperation.close();
            getXPonInfoOperation = null;
        }
        ServiceEngine.getServiceEngine().removeHandler(handler);

    }

    public void close() {
        // Same steps as normalClose and also run after a disconnect; afterwards no reply reaches
        // any listener.
        handler.removeCallbacks(failRunnable);
        if (getXPonInfoOperation != null) {
            getXPonInfoOperation.close();
            getXPonInfoOperation = null;
        }
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    public interface GetStatusListener {
        public void getData(XPonInfo xPonInfo);
        public void getStatus(String connectStatus, String lightPower);
        public void bluetoothDisconnect();
        public void onFaile();

    }

    public interface GetLoidInfoListener {
        public void getResult(LoIdInfo loIdInfo);

        public void bluetoothDisconnect();
    }

}

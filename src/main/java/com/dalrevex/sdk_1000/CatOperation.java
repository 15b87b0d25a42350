/*
 * Sends LOID, SN and PON status requests through the shared ServiceEngine. Replies arrive as
 * messages to a Handler registered at construction, which routes each one to the listener stored
 * by the latest request. Set replies go to both set listeners and then clear them. The get-LOID
 * request is resent on a 2-second timeout until a reply comes or three resends have gone out. A
 * disconnect message reaches the first stored listener and unregisters the handler, as close and
 * normalClose also do; after that the handler receives nothing more.
 */
package com.dalrevex.sdk_1000;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.operation.GetXPonInfoOperation;
import com.dalrevex.sdk_1000.operation.blue.SwitchModeOperation;
import com.dalrevex.sdk_1000.pojo.onutest.LoIdInfo;
import com.dalrevex.sdk_1000.pojo.onutest.XPonInfo;
import com.dalrevex.sdk_1000.pojo.socket.RetObject;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.cmd.GetLoIdInfoReply;
import com.dalrevex.sdk_1000.service.replys.cmd.SetLoIdInfoReply;
import com.dalrevex.sdk_1000.service.servicesend.UnConnectSendMsg;
import com.dalrevex.sdk_1000.service.signal.cmd.GetLoIdInfoSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.SetLoIdInfoSignal;
import com.dalrevex.sdk_1000.util.LogcatUtil;

public class CatOperation {

    /**
     * Each request overwrites its listener, so only the latest caller of a kind hears the reply.
     */
    private SetLoidListener setLoidListener;
    private SetSNListener setSNListener;
    private GetStatusListener getStatusListener;
    private GetLoidInfoListener getLoidInfoListener;
    private GetXPonInfoOperation getXPonInfoOperation;
    /**
     * Resends made for the current getLoidInfo call; reset to 0 on each call.
     */
    private int count = 0;

    public CatOperation() {
        // Field initializers run before this body, so handler is already built when it is
        // registered.
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    //关闭Cat
    public void closeCat() {
        try {
            // Switches the cat9607 mode off through a separate operation that closes itself on
            // either callback. The result is not passed to any caller, and errors are only logged.
            SwitchModeOperation switchModeOperation = new SwitchModeOperation();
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

    //设置loid
    public void setLoid(String loid, SetLoidListener setLoidListener) {
        this.setLoidListener = setLoidListener;
        LoIdInfo loIdInfo = new LoIdInfo();
        loIdInfo.setLoId(loid);
        // Only the LOID is set here; no password is put on the LoIdInfo.
        doSet(loIdInfo);
    }

    //设置loid和password
    public void setLoid(String loid, String password, SetLoidListener setLoidListener) {
        this.setLoidListener = setLoidListener;
        LoIdInfo loIdInfo = new LoIdInfo();
        loIdInfo.setLoId(loid);
        loIdInfo.setPassword(password);
        doSet(loIdInfo);
    }

    //设置SN
    public void setSN(String sn, String password, SetSNListener setSNListener) {
        // The reply also reaches setLoidListener if one is still stored from an earlier call.
        this.setSNListener = setSNListener;
        LoIdInfo loIdInfo = new LoIdInfo();
        loIdInfo.setSnPwd(password);
        loIdInfo.setOnuSn(sn);
        doSet(loIdInfo);
    }

    //获取状态
    public void getPONStatus(GetStatusListener getStatusListener) {
        this.getStatusListener = getStatusListener;
        // The status operation is created once and reused, and its listener is reattached before
        // each start. Results come back through getXPonInfoListener.
        if (getXPonInfoOperation == null) {
            getXPonInfoOperation = new GetXPonInfoOperation();
        }
        getXPonInfoOperation.setGetXPonInfoListener(getXPonInfoListener);
        getXPonInfoOperation.start();
    }

    //获取loid信息
    public void getLoidInfo(GetLoidInfoListener getLoidInfoListener) {
        this.getLoidInfoListener = getLoidInfoListener;
        // Cancels any earlier timeout and resets the count, so each call gets its own retry cycle.
        // With no reply, sends go out at 0, 2, 4 and 6 seconds, and getResult(null) follows at 8.
        handler.removeCallbacks(failRunnable);
        count = 0;
        handler.postDelayed(failRunnable, 2_000);//超时
        ServiceEngine.getServiceEngine().sendDataToService(new GetLoIdInfoSignal());
    }

    /**
     * Relays status results; getStatusListener is set by getPONStatus before the operation starts.
     * On success the whole XPonInfo is delivered first, then its connect type and receive dBm.
     */
    private GetXPonInfoOperation.GetXPonInfoListener getXPonInfoListener = new GetXPonInfoOperation.GetXPonInfoListener() {
        @Override
        public void onSuccess(XPonInfo xPonInfo) {
            getStatusListener.getData(xPonInfo);
            getStatusListener.getStatus(xPonInfo.getConnectType(), xPonInfo.getReceiveDbm());
        }

        @Override
        public void onFaile() {
            getStatusListener.onFaile();
        }
    };

    private void doSet(LoIdInfo loIdInfo) {
        ServiceEngine.getServiceEngine().sendDataToService(new SetLoIdInfoSignal(loIdInfo));
    }

    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread that
     * builds CatOperation, which must have one. Every listener runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof SetLoIdInfoReply) {
                RetObject retObject = ((SetLoIdInfoReply) msg.obj).getRetObject();
                // Both set listeners get the same success flag, then both are cleared so a later
                // reply does not reach them.
                if (setLoidListener != null) {
                    setLoidListener.setLoidResult(retObject.isSuccess());
                }
                if (setSNListener != null) {
                    setSNListener.setSNListener(retObject.isSuccess());
                }
                setLoidListener = null;
                setSNListener = null;
            } else if (msg.obj instanceof GetLoIdInfoReply) {
                LoIdInfo loIdInfo = ((GetLoIdInfoReply) msg.obj).getLoIdInfo();
                if (getLoidInfoListener != null) {
                    // The timeout is cancelled only when a listener is stored. The listener is
                    // kept, so replies to earlier resends reach it too.
                    handler.removeCallbacks(failRunnable);
                    getLoidInfoListener.getResult(loIdInfo);
                }
            } else if (msg.obj instanceof UnConnectSendMsg) {
                // Only the first stored listener in this order hears of the disconnect; close then
                // unregisters the handler.
                if (setLoidListener != null) {
                    setLoidListener.bluetoothDisconnect();
                } else if (setSNListener != null) {
                    setSNListener.bluetoothDisconnect();
                } else if (getStatusListener != null) {
                    getStatusListener.bluetoothDisconnect();
                } else if (getLoidInfoListener != null) {
                    getLoidInfoListener.bluetoothDisconnect();
                }
                close();
            }
        }
    };

    //设置超时3次
    private Runnable failRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs 2 seconds after each send: it resends while count is below 3, and otherwise
            // reports null.
            if (count < 3) {
                count++;
                handler.postDelayed(failRunnable, 2_000);//超时
                ServiceEngine.getServiceEngine().sendDataToService(new GetLoIdInfoSignal());
            } else if (getLoidInfoListener != null) {
                getLoidInfoListener.getResult(null);
            }
        }
    };

    public void normalClose() {
        // Cancelling the timeout first stops a pending resend; normalClose and close perform the
        // same steps.
        handler.removeCallbacks(failRunnable);
        if (getXPonInfoOperation != null) {
            getXPonInfoOperation.close();
            getXPonInfoOperation = null;
        }
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    public void close() {
        handler.removeCallbacks(failRunnable);
        if (getXPonInfoOperation != null) {
            getXPonInfoOperation.close();
            getXPonInfoOperation = null;
        }
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    public interface GetLoidInfoListener {
        void getResult(LoIdInfo loIdInfo);

        void bluetoothDisconnect();
    }

    public interface GetStatusListener {
        void getStatus(String V_connect_type, String V_Tx_Power);

        void onFaile();

        void getData(XPonInfo mXPonInfo);

        void bluetoothDisconnect();
    }

    public interface SetLoidListener {
        void setLoidResult(boolean result);

        void bluetoothDisconnect();
    }

    public interface SetSNListener {
        void setSNListener(boolean result);

        void bluetoothDisconnect();
    }
}

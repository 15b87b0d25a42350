/*
 * Asks the service to drop the current Wi-Fi connection and keeps asking on a timer until a reply
 * arrives or three requests have gone out. The constructor registers the handler with
 * ServiceEngine. dissconnect sends the signal and schedules a check 2 seconds later. The reply
 * path in the handler or the give-up path in the check reports through DissCallBack and then calls
 * close, which cancels pending work and unregisters the handler.
 */
package com.dalrevex.sdk_1000.operation.blue;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.operation.BaseOperation;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.blue.WifiDissconnectReply;
import com.dalrevex.sdk_1000.service.signal.blue.WifiDisconnectSignal;

/**
 * 断开wifi
 */
public class DisconnectWifiOperation extends BaseOperation {

    private int count;//超时计数,超过此值关闭此业务
    private DissCallBack dissCallBack;

    public DisconnectWifiOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    /**
     * The no-argument constructor binds this Handler to the looper of the thread that builds the
     * object, so that thread must have one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof WifiDissconnectReply) {
                if (dissCallBack != null) {
                    dissCallBack.dissConnectResult(true);
                }
                close();
            }
        }
    };

    /**
     * 断开当前wifi连接
     */
    public void dissconnect() {
        // The count goes up before each send. The third call leaves it at 3, and the check that
        // follows gives up.
        count++;
        ServiceEngine.getServiceEngine().sendDataToService(new WifiDisconnectSignal());
        handler.postDelayed(runnable, 2000);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Trace: the first call sets count to 1. The checks at 2 and 4 seconds re-send,
            // raising it to 2 and then 3. The check at 6 seconds sees 3 and reports false.
            if (count == 3) {
                if (dissCallBack != null) {
                    dissCallBack.dissConnectResult(false);
                }
                close();
                return;
            }
            dissconnect();
        }
    };

    @Override
    public void close() {
        // Removing all callbacks also cancels a retry check that is still pending after a
        // successful reply.
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
        dissCallBack = null;
    }

    public void setDissCallBack(DissCallBack dissCallBack) {
        this.dissCallBack = dissCallBack;
    }

    public interface DissCallBack {
        void dissConnectResult(boolean isSuccess);
    }

}

/*
 * Requests device information and reports it to a listener, falling back to onFail after five
 * seconds. start sends the request and schedules failRunnable. A GetDeviceInfoReply calls
 * onSuccess and cancels that runnable, and close drops anything pending and unregisters the
 * handler.
 */
package com.dalrevex.sdk_1000.operation;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.pojo.onutest.DeviceInfo;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.cmd.GetDeviceInfoReply;
import com.dalrevex.sdk_1000.service.signal.cmd.GetDeviceInfoSignal;

public class GetDeviceInfoOperation extends BaseOperation {

    public GetDeviceInfoListener getDeviceInfoListener;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof GetDeviceInfoReply) {
                GetDeviceInfoReply reply = (GetDeviceInfoReply) msg.obj;
                DeviceInfo deviceInfo = reply.getDeviceInfo();
                if (getDeviceInfoListener != null) {
                    getDeviceInfoListener.onSuccess(deviceInfo);
                }
                // Removed only after onSuccess. A reply within 5 s therefore suppresses onFail,
                // while a later reply still calls onSuccess after onFail has run.
                handler.removeCallbacks(failRunnable);
            }
        }
    };

    private Runnable failRunnable = new Runnable() {
        @Override
        public void run() {
            if (getDeviceInfoListener != null) {
                getDeviceInfoListener.onFail();
            }
        }
    };

    public GetDeviceInfoOperation() {
        // Registered at construction, so replies are received from then until close, even before
        // start.
        ServiceEngine.getServiceEngine().addHandler(handler);

    }

    public void start() {
        ServiceEngine.getServiceEngine().sendDataToService(new GetDeviceInfoSignal());
        handler.postDelayed(failRunnable, 5000);
    }

    @Override
    public void close() {
        super.close();
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    public void setGetDeviceInfoListener(GetDeviceInfoListener getDeviceInfoListener) {
        this.getDeviceInfoListener = getDeviceInfoListener;
    }

    public interface GetDeviceInfoListener {
        void onSuccess(DeviceInfo deviceInfo);

        void onFail();
    }
}

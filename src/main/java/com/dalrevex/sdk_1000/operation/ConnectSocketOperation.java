/*
 * Asks the device service to open its socket connection and reports the outcome once to a
 * ConnectSocketListener. start() sends the request and posts a five-second limit. The handler,
 * registered with ServiceEngine on construction, reacts to the success or failure message and then
 * closes the operation. Closing unregisters the handler and cancels the limit.
 */
package com.dalrevex.sdk_1000.operation;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.serviceread.ConnectSocketReadMsg;
import com.dalrevex.sdk_1000.service.servicesend.ConnectSuccessSendMsg;
import com.dalrevex.sdk_1000.service.servicesend.SocketConnectFailSendMsg;

public class ConnectSocketOperation extends BaseOperation {

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof ConnectSuccessSendMsg) {
                if (connectSocketListener != null) {
                    connectSocketListener.connectSuccess();
                }
                close();
            } else if (msg.obj instanceof SocketConnectFailSendMsg) {
                if (connectSocketListener != null) {
                    connectSocketListener.connectFail();
                }
                close();
            }
        }
    };

    public ConnectSocketListener connectSocketListener;

    /**
     * Without a listener, results are still received but not reported until setListener is called.
     */
    public ConnectSocketOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    public ConnectSocketOperation(ConnectSocketListener connectSocketListener) {
        ServiceEngine.getServiceEngine().addHandler(handler);
        this.connectSocketListener = connectSocketListener;

    }

    public void start() {
        ServiceEngine.getServiceEngine().sendDataToService(new ConnectSocketReadMsg());
        // When the limit passes, the operation closes without calling the listener, so a silent
        // end means no reply came within five seconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                close();
            }
        }, 5000);
    }


    @Override
    public void close() {
        super.close();
        // Cancels the pending limit so it cannot run close() a second time. After this the handler
        // is removed from ServiceEngine, and start() does not add it back.
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    public void setListener(ConnectSocketListener listener) {
        this.connectSocketListener = listener;
    }

    public interface ConnectSocketListener {
        void connectSuccess();

        void connectFail();
    }

}

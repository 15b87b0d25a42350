/*
 * Drives a speed test through the service connection and reports progress through
 * HighSpeedTestListener. The constructor registers a handler with ServiceEngine, and close removes
 * its pending callbacks and unregisters it. start opens the socket through a new
 * ConnectSocketOperation and passes its success or failure on to the listener. startSpeed stores
 * the trimmed server addresses and buffer sizes, then arms a 60-second timeout that calls
 * speedFail unless close runs first.
 */
package com.dalrevex.sdk_1000.operation;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.util.LogcatUtil;

@SuppressWarnings("unused")
public class HighSpeedTestOperation extends BaseOperation {

    private HighSpeedTestListener highSpeedTestListener;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private boolean isUp = false;
    private String upAddress;
    private String upBufferSize;
    private String downAddresss;
    private String downBufferSize;
    private int count = 0;
    /**
     * Posted by startSpeed as the overall timeout for a speed run.
     */
    private Runnable speedFail = new Runnable() {
        @Override
        public void run() {
            if (highSpeedTestListener != null) {
                highSpeedTestListener.speedFail();
            }
        }
    };

    private boolean isPPPOE = false;
    private String mIpAddress;
    private String mDdns;
    private int TIME_OUT_DHCP = 5;
    /**
     * Posted by update 10000 ms later, and logs a failure message unless close cancels it first.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LogcatUtil.d("下载测速程序失败");
        }
    };

    public HighSpeedTestOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    public void start() {
        // A new ConnectSocketOperation is made on each call, and its result reaches this class
        // only through the listener set below.
        ConnectSocketOperation operation = new ConnectSocketOperation();
        operation.setListener(new ConnectSocketOperation.ConnectSocketListener() {
            @Override
            public void connectSuccess() {
                if (highSpeedTestListener != null) {
                    highSpeedTestListener.connectSocketSuccess();
                }
            }

            @Override
            public void connectFail() {
                if (highSpeedTestListener != null) {
                    highSpeedTestListener.connectSocketFail();
                }
            }
        });
        operation.start();
    }

    public void startSpeed(String downServerAddress, String upServerAddress,
                           String downBufferSize, String upBufferSize) {
        isUp = false;
        downAddresss = downServerAddress.trim();
        upAddress = upServerAddress.trim();
        this.downBufferSize = downBufferSize.trim();
        this.upBufferSize = upBufferSize.trim();
        netOff();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 500);
        // Each call queues its own copy of the timeout, so two calls to startSpeed before close
        // make speedFail fire twice.
        handler.postDelayed(speedFail, 60000);
    }

    public void update() {
        handler.postDelayed(runnable, 10000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 2000);

    }

    public void setHighSpeedTestListener(HighSpeedTestListener highSpeedTestListener) {
        this.highSpeedTestListener = highSpeedTestListener;
    }

    @Override
    public void close() {
        // This removes every pending runnable, including speedFail and the update timer, so
        // neither fires after close.
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    public void remove() {
    }

    public void netOn() {
    }

    public void netOff() {
    }

    public interface HighSpeedTestListener {

        int TYPE_GET_IP_TIME_OUT = 1;
        int TYPE_PPPOE = 2;

        void connectSocketSuccess();

        void connectSocketFail();

        void connectTelnetSuccess();

        void connectTelnetFail();

        void getIPAddressSuccess(String mIpAddress, String dns);

        void getIPAddressFail(int type, String value);

        void showSpeed(String speed);

        void speedFail();

        void netOff();

        void netOn();

        void closeSuccess();

        void disconnection();


    }
}

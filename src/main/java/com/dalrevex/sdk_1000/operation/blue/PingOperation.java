/*
 * Starts a ping to a given host on the remote side through the service and passes its text output
 * to PingBackCall while showing is on. ping sends the command and sets isShow. stop clears isShow
 * and sends a kill command. The handler discards StringReply text while isShow is false and cuts
 * the exit marker out before delivery. close calls stop, removes queued messages and unregisters
 * the handler from ServiceEngine.
 */
package com.dalrevex.sdk_1000.operation.blue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalrevex.sdk_1000.operation.BaseOperation;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.blue.LanTestReply;
import com.dalrevex.sdk_1000.service.replys.blue.StringReply;
import com.dalrevex.sdk_1000.service.signal.blue.LanTestSignal;
import com.dalrevex.sdk_1000.util.LogcatUtil;

/**
 * ping相关逻辑
 */
public class PingOperation extends BaseOperation {

    private PingBackCall pingBackCall;
    /**
     * Shared by ping, stop and the handler. Output that arrives after stop is discarded.
     */
    private boolean isShow = false;//是否显示

    public PingOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    public void ping(String ip) {
        // Sends "ping <ip>", which runs until stop() kills it.
        ServiceEngine.getServiceEngine().sendDataToService(new LanTestSignal("ping " + ip));
        // The ip string is appended as given. A null gives "ping null", and an empty string gives
        // "ping ".
        isShow = true;
    }

    public void stop() {
        isShow = false;
        ServiceEngine.getServiceEngine().sendDataToService(new LanTestSignal("killall ping"));
    }

    @Override
    public void close() {
        // stop runs first, so the kill command is sent and the gate is closed before the handler
        // is unregistered.
        stop();
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    /**
     * Bound to the main looper, so the callback runs on the main thread whichever thread built
     * this object.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof LanTestReply) {
                //开始Lan测试
                LogcatUtil.d("开始Lan测试");
            } else if (msg.obj instanceof StringReply) {
                //详细参数
                if (!isShow) {
                    return;
                }
                StringReply stringReply = (StringReply) msg.obj;
                String string = stringReply.getData();
                // A chunk that ends with the marker is delivered with the marker removed. A chunk
                // holding only the marker arrives as an empty string.
                if (string.contains("LINUX COMMAND EXIT")) {
                    string = string.replaceAll("LINUX COMMAND EXIT", "");
                }
                if (pingBackCall != null) {
                    pingBackCall.backMsg(string);
                } else {
                    // Without a callback, the text is only logged and then lost.
                    LogcatUtil.d("没有设置监听");
                }
            }
        }
    };

    public void setPingBackCall(PingBackCall pingBackCall) {
        this.pingBackCall = pingBackCall;
    }

    public interface PingBackCall {
        void backMsg(String msg);
    }
}

/*
 * Runs traceroute on the device as a shell command and streams its text output to a callback.
 * tracerouteOperation sends the quoted command and turns forwarding on. While forwarding is on,
 * the main-thread handler passes each string reply to the callback with the command-exit marker
 * removed. stop turns forwarding off and sends a kill command; close does the same and then
 * detaches the handler.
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
 * traceroute 操作类
 */
public class TracerouteOperation extends BaseOperation {
    private TracerouteCallBack tracerouteCallBack;

    public TracerouteOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    /**
     * Bound to the main looper, so the callback runs on the main thread whichever thread created
     * the operation.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof LanTestReply) {
                LogcatUtil.d("开始Lan测试");
            } else if (msg.obj instanceof StringReply) {
                // Replies that arrive while forwarding is off are dropped, including output that
                // arrives after stop.
                if (isShow) {
                    String data = ((StringReply) msg.obj).getData();
                    if (data.contains("LINUX COMMAND EXIT")) {
                        // Every occurrence of the marker is removed, so the last chunk may be
                        // empty or hold only the remaining output.
                        data = data.replaceAll("LINUX COMMAND EXIT", "");
                    }
                    if (tracerouteCallBack != null) {
                        tracerouteCallBack.backMsg(data);
                    } else {
                        LogcatUtil.d("没有设置监听");

                    }

                }
            }
        }
    };
    private boolean isShow = false;

    public void tracerouteOperation(String netAddress) {
        // String.valueOf turns a null address into "null" instead of throwing.
        ServiceEngine.getServiceEngine().sendDataToService(new LanTestSignal("traceroute " + shellQuote(String.valueOf(netAddress))));
        isShow = true;
    }

    private static String shellQuote(String value) {
        // Wraps the value in single quotes and turns each embedded quote into '\'' so the shell
        // sees one literal argument; for example, a'b becomes 'a'\''b'.
        return "'" + value.replace("'", "'\\''") + "'";
    }

    /**
     * 停止traceroute命令
     */
    public void stop() {
        isShow = false;
        ServiceEngine.getServiceEngine().sendDataToService(new LanTestSignal("killall traceroute"));
    }

    @Override
    public void close() {
        // stop runs first, so the kill command is sent while the handler is still registered.
        stop();
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    public void setTracerouteCallBack(TracerouteCallBack tracerouteCallBack) {
        this.tracerouteCallBack = tracerouteCallBack;
    }

    public interface TracerouteCallBack {
        void backMsg(String msg);
    }
}

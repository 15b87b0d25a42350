/*
 * Runs ifconfig on the remote side through the service and passes its text output to
 * IfconfigCallBack while showing is on. ifconfig sends the command and sets isShow. stop clears
 * isShow and sends a kill command. The handler drops StringReply text while isShow is false and
 * cuts the exit marker out before delivering the rest. close calls stop, removes queued messages
 * and unregisters the handler from ServiceEngine.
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
 * 实时显示ifconfig状态
 */
public class IfconfigOperation extends BaseOperation {

    private IfconfigCallBack ifconfigCallBack;
    /**
     * This gate is shared by ifconfig, stop and the handler, so any output that arrives after stop
     * is discarded.
     */
    private boolean isShow = false;//是否显示


    public IfconfigOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    public void ifconfig() {
        ServiceEngine.getServiceEngine().sendDataToService(new LanTestSignal("ifconfig"));
        isShow = true;
    }

    public void stop() {
        isShow = false;
        ServiceEngine.getServiceEngine().sendDataToService(new LanTestSignal("killall ifconfig"));
    }

    @Override
    public void close() {
        // stop runs first, so the kill command is sent and isShow is cleared before the handler is
        // unregistered.
        stop();
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    /**
     * Because the handler is bound to the main looper, callbacks run on the main thread whichever
     * thread created this object.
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
                // When a chunk ends in the marker, the chunk is passed on with the marker removed.
                // A chunk holding only the marker arrives as an empty string. The marker has no
                // regex metacharacters, so replaceAll matches it literally.
                if (string.contains("LINUX COMMAND EXIT")) {
                    string = string.replaceAll("LINUX COMMAND EXIT", "");
                }
                if (ifconfigCallBack != null) {
                    ifconfigCallBack.backMsg(string);
                } else {
                    // Without a callback, text is only logged and is not kept.
                    LogcatUtil.d("没有设置监听");
                }
            }
        }
    };

    public void setIfconfigCallBack(IfconfigCallBack ifconfigCallBack) {
        this.ifconfigCallBack = ifconfigCallBack;
    }

    public interface IfconfigCallBack {
        void backMsg(String msg);
    }
}

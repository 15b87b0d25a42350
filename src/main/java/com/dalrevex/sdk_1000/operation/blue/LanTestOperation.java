/*
 * Runs one network diagnostic command on the remote side, chosen by the concrete type of the
 * LanTestBase passed to start, and streams its text output to LanTestBackCall. Each command type
 * builds its command line in toString. start sends that line as a LanTestSignal and turns on
 * isShow. The main-looper handler forwards StringReply text only while isShow is set, with the
 * exit marker cut out. stop clears isShow and sends a kill command. close calls stop, drops queued
 * messages and unregisters from ServiceEngine.
 */
package com.dalrevex.sdk_1000.operation.blue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dalrevex.sdk_1000.operation.BaseOperation;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.blue.LanTestReply;
import com.dalrevex.sdk_1000.service.replys.blue.StringReply;
import com.dalrevex.sdk_1000.service.signal.blue.LanTestSignal;
import com.dalrevex.sdk_1000.util.LogcatUtil;

/**
 * lan测试相关逻辑
 */
public class LanTestOperation extends BaseOperation {
    /**
     * Set by start to the most recent test argument.
     */
    private LanTestBase lanTestBase;
    private LanTestBackCall lanTestBackCall;

    /**
     * Shared gate between start, stop and the handler. Output that arrives while it is false is
     * discarded.
     */
    private boolean isShow = false;//是否显示

    public LanTestOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    /**
     * 启动测试
     *
     * @param lanTestBase 测试因子
     */
    public void start(LanTestBase lanTestBase) {
        this.lanTestBase = lanTestBase;
        isShow = true;
        // Every branch sends the toString of its argument. A LanTestBase outside these four types,
        // or a null argument, sends nothing, yet isShow is already true.
        if (lanTestBase instanceof Ping) {
            Ping ping = (Ping) lanTestBase;
            ServiceEngine.getServiceEngine().sendDataToService(new LanTestSignal(ping.toString()));
        } else if (lanTestBase instanceof Route) {
            Route route = (Route) lanTestBase;
            ServiceEngine.getServiceEngine().sendDataToService(new LanTestSignal(route.toString()));
        } else if (lanTestBase instanceof TraceRoute) {
            TraceRoute route = (TraceRoute) lanTestBase;
            ServiceEngine.getServiceEngine().sendDataToService(new LanTestSignal(route.toString()));
        } else if (lanTestBase instanceof Ifconfig) {
            Ifconfig ifconfig = (Ifconfig) lanTestBase;
            ServiceEngine.getServiceEngine().sendDataToService(new LanTestSignal(ifconfig.toString()));
        }
    }

    public void stop() {
        isShow = false;
        // The kill command is "killall ping" whichever test start sent. Output to the callback
        // stops through isShow in any case.
        ServiceEngine.getServiceEngine().sendDataToService(new LanTestSignal("killall ping"));
    }

    @Override
    public void close() {
        stop();
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    /**
     * Bound to the main looper, so the callback runs on the main thread.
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
                // Each raw chunk is logged before the exit marker is removed.
                LogcatUtil.d(string);
                if (string.contains("LINUX COMMAND EXIT")) {
                    // A chunk that carried only the marker reaches the callback as an empty
                    // string. The marker has no regex metacharacters, so replaceAll treats it
                    // literally.
                    string = string.replaceAll("LINUX COMMAND EXIT", "");
                }
                if (lanTestBackCall != null) {
                    lanTestBackCall.backMsg(string);
                } else {
                    LogcatUtil.d("没有设置监听");
                }
            }
        }
    };

    public void setLanTestBackCall(LanTestBackCall lanTestBackCall) {
        this.lanTestBackCall = lanTestBackCall;
    }


    public interface LanTestBackCall {
        void backMsg(String result);
    }

    /**
     * Empty base type. start tells the tests apart by which subclass it receives.
     */
    public static class LanTestBase {
    }

    public static final class Ping extends LanTestBase {

        /**
         * toString does not use count, so this value never reaches the command sent.
         */
        public int count;
        public String address;

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("ping ");
            // With address A the command is "ping A". An empty or null address only logs a
            // message, and "ping " with a trailing space is still returned and sent.
            if (!TextUtils.isEmpty(address)) {
                stringBuilder.append(address);
            } else {
                LogcatUtil.d("必须填写地址");
            }
            return stringBuilder.toString();
        }
    }

    public static final class Route extends LanTestBase {

        @Override
        public String toString() {
            // Route and Ifconfig take no parameters and return a fixed command word.
            return "route";
        }
    }

    public static final class Ifconfig extends LanTestBase {

        @Override
        public String toString() {
            return "ifconfig";
        }
    }

    public static final class TraceRoute extends LanTestBase {

        public String address;

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("traceroute ");
            // Same rule as Ping: address A gives "traceroute A", and an empty address leaves
            // "traceroute " with nothing after it.
            if (!TextUtils.isEmpty(address)) {
                stringBuilder.append(address);
            } else {
                LogcatUtil.d("必须填写地址");
            }
            return stringBuilder.toString();
        }
    }

}

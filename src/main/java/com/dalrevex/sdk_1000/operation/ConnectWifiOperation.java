/*
 * Connects the device to a WiFi network through the device service and reports the resulting
 * connection info. connect() sends the connect request, and any ConnectWifiReply triggers a
 * request for the connection info. That info arrives in pieces, which are gathered in a
 * StringBuilder until an end marker appears. Each info or config request schedules a retry one
 * second later; the handler either retries or, after nine retries, reports a failure type to the
 * listener. The handler stays registered with ServiceEngine from the constructor until close().
 */
package com.dalrevex.sdk_1000.operation;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.cmd.ConnectWifiReply;
import com.dalrevex.sdk_1000.service.replys.cmd.GetConnectWifiInfoReply;
import com.dalrevex.sdk_1000.service.replys.cmd.GetWifiConfigReply;
import com.dalrevex.sdk_1000.service.replys.cmd.SetWifiConfigReply;
import com.dalrevex.sdk_1000.service.signal.cmd.ConnectWifiSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.GetConnectWifiInfoSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.GetWifiConfigSignal;
import com.dalrevex.sdk_1000.util.LogcatUtil;

public class ConnectWifiOperation extends BaseOperation {

    /**
     * Failure types passed to connectWifiFail: 1 when the connection info never completed, 2 when
     * the WiFi config request ran out of retries.
     */
    public static final int FAIL_TYPE_GET_CONNECT_WIFI_INFO = 1;
    public static final int FAIL_TYPE_GET_WIFI_CONFIG = 2;

    /**
     * This counter belongs to each instance, both retry kinds of the instance share it, and
     * connect() resets it to 0.
     */
    private int retryCount = 0;
    /**
     * what codes of the delayed retry messages. These messages carry no obj, so they never match
     * the reply branches below.
     */
    private static final int RETRY_GET_CONNECT_WIFI_INFO = 130;
    private static final int RETRY_GET_WIFI_CONFIG = 140;
    private int counter = 0;

    /**
     * Collects the reply pieces of the current info or config request. Each new request clears it,
     * so pieces from an earlier attempt are dropped.
     */
    private StringBuilder connectWifiInfoSb;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 获取WiFi信息重试
            if (msg.what == RETRY_GET_CONNECT_WIFI_INFO) {
                // Trace: the first request leaves retryCount at 0, and the timers of retries 1 to
                // 9 raise it to 9. The next timer reports failure, so about ten requests and ten
                // seconds pass before connectWifiFail. Failing schedules no further retry.
                if (retryCount == 9) {
                    if (listener != null) {
                        listener.connectWifiFail(FAIL_TYPE_GET_CONNECT_WIFI_INFO);
                    }
                } else {
                    getConnectWifiInfo();
                    retryCount += 1;
                }
            } else if (msg.what == RETRY_GET_WIFI_CONFIG) {
                if (retryCount == 9) {
                    if (listener != null) {
                        listener.connectWifiFail(FAIL_TYPE_GET_WIFI_CONFIG);
                    }
                } else {
                    getWifiConfig();
                    retryCount += 1;
                }
            }

            // 连接WiFi时，收到成功或失败的回调，获取连接WiFi信息
            if (msg.obj instanceof ConnectWifiReply) {
                getConnectWifiInfo();
            }
            // 获取连接WiFi信息，信息完整时打印日志
            else if (msg.obj instanceof GetConnectWifiInfoReply) {
                GetConnectWifiInfoReply reply = (GetConnectWifiInfoReply) msg.obj;
                connectWifiInfoSb.append(reply.data);
                // The info counts as complete only once the accumulated text holds this marker. A
                // marker split across two pieces still matches, because the check runs on the
                // whole buffer.
                if (connectWifiInfoSb.toString().contains("CMD:62,INFO:0")) {
                    LogcatUtil.d("获取连接WiFi信息成功：\n" + connectWifiInfoSb);
                    // Cancelling the retry here stops a later timer from clearing the buffer and
                    // asking again after success was reported.
                    handler.removeMessages(RETRY_GET_CONNECT_WIFI_INFO);
                    if (listener != null) {
                        listener.connectWifiSuccess(connectWifiInfoSb.toString());
                    }
                }
            }
            // 设置WiFi配置的回复不做处理
            else if (msg.obj instanceof SetWifiConfigReply) {
            }
            // 获取WiFi配置
            else if (msg.obj instanceof GetWifiConfigReply) {
                GetWifiConfigReply reply = (GetWifiConfigReply) msg.obj;
                connectWifiInfoSb.append(reply.data);
                connectWifiInfoSb.toString().contains("CMD:66,INFO:0");
            }
        }
    };

    /**
     * 构造方法
     */
    public ConnectWifiOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
        connectWifiInfoSb = new StringBuilder();
    }

    private OnConnectWifiListenter listener;

    public void setListener(OnConnectWifiListenter listener) {
        this.listener = listener;
    }

    @Override
    public void close() {
        // Drops pending retry timers, so no request or failure report follows close().
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    /**
     * 获取连接WiFi信息
     */
    private void getConnectWifiInfo() {
        // Clearing first and then rescheduling means only the newest request's one-second timer is
        // pending.
        connectWifiInfoSb.delete(0, connectWifiInfoSb.length());
        handler.removeMessages(RETRY_GET_CONNECT_WIFI_INFO);
        handler.sendEmptyMessageDelayed(RETRY_GET_CONNECT_WIFI_INFO, 1000);
        ServiceEngine.getServiceEngine().sendDataToService(new GetConnectWifiInfoSignal());
    }

    /**
     * 获取WiFi配置
     */
    private void getWifiConfig() {
        connectWifiInfoSb.delete(0, connectWifiInfoSb.length());
        handler.removeMessages(RETRY_GET_WIFI_CONFIG);
        handler.sendEmptyMessageDelayed(RETRY_GET_WIFI_CONFIG, 1000);
        ServiceEngine.getServiceEngine().sendDataToService(new GetWifiConfigSignal());
    }

    /**
     * 连接WiFi
     *
     * @param wifiName
     * @param pwd
     * @param algorithm
     */
    public void connect(String wifiName, String pwd, String algorithm) {
        // Each connect attempt thus starts with the full nine retries.
        retryCount = 0;
        ServiceEngine.getServiceEngine().sendDataToService(new ConnectWifiSignal(wifiName, pwd, algorithm));
    }

    public interface OnConnectWifiListenter {
        void getConnectWifiConfig(String data);

        void connectWifiFail(int type);

        void connectWifiSuccess(String data);
    }
}

/*
 * Requests a Wi-Fi DHCP lease on the device and retries on failure. dhcp sends the request, and
 * the handler resends after each failed reply until there have been more than five failures, then
 * reports fail. A successful reply reports the address. Either outcome calls closse, which
 * detaches the handler.
 */
package com.dalrevex.sdk_1000.operation.blue;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.operation.BaseOperation;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.blue.WifiDHCPReply;
import com.dalrevex.sdk_1000.service.signal.blue.WifiDHCPSignal;

public class WifiDhcpOperation extends BaseOperation {
    private WifiDhcpCallBack wifiDhcpCallBack;

    public WifiDhcpOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    public void dhcp() {
        ServiceEngine.getServiceEngine().sendDataToService(new WifiDHCPSignal());
    }

    /**
     * Counts failed replies and is never reset here, so one instance resends at most five times in
     * total.
     */
    private int count = 0;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof WifiDHCPReply) {
                WifiDHCPReply wifiDHCPReply = (WifiDHCPReply) msg.obj;
                if (wifiDHCPReply.isSuccess) {
                    if (wifiDhcpCallBack != null) {
                        wifiDhcpCallBack.success(wifiDHCPReply.address);
                    }
                    closse();
                } else {
                    count++;
                    // One request plus five resends: the sixth failed reply makes count 6 and ends
                    // with fail.
                    if (count > 5) {
                        if (wifiDhcpCallBack != null) {
                            wifiDhcpCallBack.fail();
                        }
                        closse();
                    } else {
                        ServiceEngine.getServiceEngine().sendDataToService(new WifiDHCPSignal());
                    }
                }
            }
        }
    };

    public void closse() {
        // After this the instance handles no further replies, including the reply to a later dhcp
        // call.
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    public void setWifiDhcpCallBack(WifiDhcpCallBack wifiDhcpCallBack) {
        this.wifiDhcpCallBack = wifiDhcpCallBack;
    }

    public interface WifiDhcpCallBack {
        void success(String address);

        void fail();
    }
}

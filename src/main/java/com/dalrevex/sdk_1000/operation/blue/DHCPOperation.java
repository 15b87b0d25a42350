/*
 * Obtains an IP address for the device in two stages and reports it through DhcpCallBack. dhcp
 * sends DHCP102Signal with a 10 s timeout. A successful DHCPReply ends with success, and a failed
 * one switches to polling with GetIp104Signal, each poll armed with a 5 s retry. Every success or
 * fail is followed by close, which deregisters the handler so later replies are not handled.
 */
package com.dalrevex.sdk_1000.operation.blue;

import android.os.Handler;
import android.os.Message;

import com.dalrevex.sdk_1000.operation.BaseOperation;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.blue.DHCPReply;
import com.dalrevex.sdk_1000.service.replys.blue.GetIpReply;
import com.dalrevex.sdk_1000.service.signal.blue.DHCP102Signal;
import com.dalrevex.sdk_1000.service.signal.blue.GetIp104Signal;

public class DHCPOperation extends BaseOperation {


    public DHCPOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    @Override
    public void close() {
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof DHCPReply) {
                // Starts the IP polling count from zero for this DHCP answer.
                getIpCount = 0;
                DHCPReply dhcpReply = (DHCPReply) msg.obj;
                removeCallbacks(dhcpTimeOutRunnable);
                // The DHCP timeout is already removed, so from here only the GetIp retries can end
                // in fail.
                if (dhcpReply.isSuccess) { // 成功，直接结束
                    if (dhcpCallBack != null) {
                        dhcpCallBack.success(dhcpReply.getAddress());
                    }
                    close();

                } else { // 失败，状态转变为获取ip
                    getIP();
                }

            } else if (msg.obj instanceof GetIpReply) {
                GetIpReply getIpReply = (GetIpReply) msg.obj;
                if (getIpReply.isSuccess) {
                    removeCallbacks(getIpTimeOutRunnable);
                    if (dhcpCallBack != null) {
                        dhcpCallBack.success(getIpReply.address);
                    }
                    close();
                } else {
                    // Each failed IP reply (through the immediate post) and each 5 s timeout adds
                    // one to getIpCount. The limit is checked when a failed reply arrives and on each timeout.
                    if (getIpCount > 10) { // 大于10次，dhcp失败
                        if (dhcpCallBack != null) {
                            dhcpCallBack.fail();
                        }

                        close();

                        return;
                    } // 否则再次post

                    // Cancels the pending 5 s retry and runs it at once, so a failed reply resends
                    // immediately rather than waiting.
                    removeCallbacks(getIpTimeOutRunnable);
                    post(getIpTimeOutRunnable);
                }
            }
        }

    };

    private int getIpCount = 0;

    private Runnable getIpTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: the first GetIp104 after a failed DHCP is sent with count 0. Runs that
            // bring count to 1 through 10 resend, and the run that makes it 11 fails, so at most
            // 11 requests go out.
            getIpCount++;
            if (getIpCount > 10) {
                if (dhcpCallBack != null) {
                    dhcpCallBack.fail();
                }
                close();
                return;
            }
            getIP();
        }
    };

    private Runnable dhcpTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            //超时了，直接认为失败
            if (dhcpCallBack != null) {
                // Reports fail and closes, so later replies are ignored.
                dhcpCallBack.fail();
            }
            close();
        }
    };

    /**
     * Sends one IP request and arms the 5 s retry, which raises getIpCount and resends if no
     * successful reply cancels it.
     */
    private void getIP() {
        ServiceEngine.getServiceEngine().sendDataToService(new GetIp104Signal());
        handler.postDelayed(getIpTimeOutRunnable, 5000);
    }

    /**
     * 获取ip
     */
    public void dhcp() {
        // Entry point: the device has 10 s to send a DHCPReply before fail is reported.
        ServiceEngine.getServiceEngine().sendDataToService(new DHCP102Signal());
        handler.postDelayed(dhcpTimeOutRunnable, 10000);
    }

    /**
     * dhcp结果回调
     */
    public interface DhcpCallBack {
        /**
         * 获取成功
         *
         * @param dhcpObject
         */
        void success(String dhcpObject);

        /**
         * 获取失败
         */
        void fail();
    }

    public DhcpCallBack dhcpCallBack;

    public void setDhcpCallBack(DhcpCallBack dhcpCallBack) {
        this.dhcpCallBack = dhcpCallBack;
    }
}

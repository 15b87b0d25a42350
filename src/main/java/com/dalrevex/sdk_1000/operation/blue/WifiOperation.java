/*
 * Drives a Wi-Fi module through the shared ServiceEngine. Each public method sends a signal
 * object, and replies come back asynchronously to the one Handler registered in the constructor,
 * which dispatches on the reply's type. Scan output arrives as StringReply chunks that are
 * appended to stringBuilder while isRead is set. When a ScanWifiReply reports isOver, that text is
 * split into WifiDTO entries for the callback. A successful connect reply schedules dhcp one
 * second later, and DHCP success reports the IP and starts an IwconfigOperation whose output is
 * forwarded as well. close() cancels pending work and unregisters the handler.
 */
package com.dalrevex.sdk_1000.operation.blue;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dalrevex.sdk_1000.operation.BaseOperation;
import com.dalrevex.sdk_1000.pojo.WifiDTO;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.blue.ScanWifiReply;
import com.dalrevex.sdk_1000.service.replys.blue.StringReply;
import com.dalrevex.sdk_1000.service.replys.blue.WifiConnectReply;
import com.dalrevex.sdk_1000.service.replys.blue.WifiInitReply;
import com.dalrevex.sdk_1000.service.replys.blue.WifiIpconfigReply;
import com.dalrevex.sdk_1000.service.replys.blue.WifiIwconfigReply;
import com.dalrevex.sdk_1000.service.signal.blue.InterruptWifiSignal;
import com.dalrevex.sdk_1000.service.signal.blue.ScanWifiSignal;
import com.dalrevex.sdk_1000.service.signal.blue.WifiConnectSignal;
import com.dalrevex.sdk_1000.service.signal.blue.WifiDisconnectSignal;
import com.dalrevex.sdk_1000.service.signal.blue.WifiEXITSignal;
import com.dalrevex.sdk_1000.service.signal.blue.WifiInitSignal;
import com.dalrevex.sdk_1000.service.signal.blue.WifiIpconfigSignal;
import com.dalrevex.sdk_1000.service.signal.blue.WifiIwconfigSignal;
import com.dalrevex.sdk_1000.util.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

public class WifiOperation extends BaseOperation {

    /**
     * One list is reused for every scan: it is cleared and refilled when a scan finishes, and the
     * same object is passed to scanResult, so a receiver that keeps it will see the next scan's
     * contents.
     */
    private List<WifiDTO> wifiDTOS = new ArrayList<>();
    /**
     * Gate for StringReply chunks, which are appended only while this is true. scan(), autoScan()
     * and runnable set it, as does a ScanWifiReply whose info is "0"; a finished scan clears it.
     */
    private boolean isRead = false;
    StringBuilder stringBuilder = new StringBuilder();
    /**
     * Built without a Looper argument, so it binds to the Looper of the thread that constructs
     * this object, and all replies and delayed runnables below run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof ScanWifiReply) {
                ScanWifiReply scanWifiReply = (ScanWifiReply) msg.obj;
                if (scanWifiReply.isOver) {
                    isRead = false;
                    LogcatUtil.d(stringBuilder.toString());
                    wifiDTOS.clear();
                    // Raw text is split on "Cell ". For example, "Scan completed :\nCell 01
                    // ...\nCell 02 ..." gives three pieces; the header piece is skipped by the
                    // check below, leaving two WifiDTOs.
                    String[] p = stringBuilder.toString().split("Cell ");
                    for (String s : p) {
                        LogcatUtil.d(s);
                        if (!s.contains("Scan completed :")) {
                            wifiDTOS.add(new WifiDTO(s));
                        }
                    }
                    if (wifiCallBack != null) {

                        wifiCallBack.scanResult(wifiDTOS);
                    }
                    // In auto-scan mode the next round is posted as soon as one finishes, so
                    // scanning repeats until stopScan() or interruptScan() clears isScan.
                    if (isScan) {
                        post(runnable);
                    }
                }
                // This is checked after the isOver block, so a reply that is both over and has
                // info "0" leaves reading switched on.
                if (!TextUtils.isEmpty(scanWifiReply.info) && scanWifiReply.info.equals("0")) {
                    isRead = true;
                }
            } else if (msg.obj instanceof StringReply) {
                if (isRead) {
                    StringReply stringReply = (StringReply) msg.obj;
                    stringBuilder.append(stringReply.getData());
                }
            } else if (msg.obj instanceof WifiConnectReply) {
                WifiConnectReply wifiConnectReply = (WifiConnectReply) msg.obj;
                // Cancels any pending init timeout; connect() itself schedules no timeout.
                removeCallbacks(initTimeOut);
                if (wifiConnectReply.isSuccess) {
                    LogcatUtil.d("连接成功");
                    // DHCP starts 1000 ms after the success reply. Because it is posted on this
                    // handler, close() drops it if it has not yet run.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dhcp();
                        }
                    }, 1000);

                } else {
                    LogcatUtil.d("连接失败");
                    if (wifiCallBack != null) {
                        // A failed connection is reported as connectSuccess(null), so a caller
                        // must treat a null ip as failure.
                        wifiCallBack.connectSuccess(null);
                    }
                }

            } else if (msg.obj instanceof WifiIwconfigReply) {
                // iwconfig and ipconfig replies are only logged; no callback method is invoked for
                // them.
                WifiIwconfigReply wifiIwconfigReply = (WifiIwconfigReply) msg.obj;
                if (wifiIwconfigReply.isSuccess) {
                    LogcatUtil.d("iwconfig结果：" + wifiIwconfigReply.data);

                } else {
                    LogcatUtil.d("iwconfig失败：" + wifiIwconfigReply.info);

                }
            } else if (msg.obj instanceof WifiIpconfigReply) {
                WifiIpconfigReply wifiIpconfigReply = (WifiIpconfigReply) msg.obj;
                if (wifiIpconfigReply.isSuccess) {
                    LogcatUtil.d("ipconfig结果：" + wifiIpconfigReply.data);

                } else {
                    LogcatUtil.d("ipconfig失败：" + wifiIpconfigReply.info);

                }
            } else if (msg.obj instanceof WifiInitReply) {
                WifiInitReply wifiInitReply = (WifiInitReply) msg.obj;
                // Removing the timeout here prevents initFail from also firing after a real reply
                // has arrived.
                removeCallbacks(initTimeOut);
                if (wifiInitReply.isSuccess) {
                    LogcatUtil.d("初始化成功");
                    if (wifiCallBack != null) {
                        wifiCallBack.initSuccess();
                    }
                } else {
                    LogcatUtil.d("初始化失败");

                    if (wifiCallBack != null) {
                        wifiCallBack.initFail();
                    }
                }

            }
        }
    };
    /**
     * Posted by init(); if no WifiInitReply arrives within 10 seconds, it reports initFail.
     */
    private Runnable initTimeOut = new Runnable() {
        @Override
        public void run() {
            if (wifiCallBack != null) {
                wifiCallBack.initFail();
            }
        }
    };
    private boolean isScan = false;
    /**
     * One auto-scan round: reopens reading, empties the buffer and sends a new scan request.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isRead = true;
            stringBuilder.delete(0, stringBuilder.length());
            ServiceEngine.getServiceEngine().sendDataToService(new ScanWifiSignal());
        }
    };
    private String ssid;
    private String password;
    private String key;
    private IwconfigOperation iwconfigOperation;
    private WifiDhcpOperation wifiDhcpOperation;

    private WifiCallBack wifiCallBack;

    public WifiOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    /**
     * The timeout is posted after the signal is sent, and a WifiInitReply cancels it.
     */
    public void init() {
        ServiceEngine.getServiceEngine().sendDataToService(new WifiInitSignal());
        handler.postDelayed(initTimeOut, 10000);
    }

    /**
     * The buffer is cleared here, as in runnable.
     */
    public void scan() {
        stringBuilder.delete(0, stringBuilder.length());
        ServiceEngine.getServiceEngine().sendDataToService(new ScanWifiSignal());
        isRead = true;
    }

    /**
     * Closes any running iwconfig polling first. The first scan request goes out after 1 s unless
     * stopScan() ran meanwhile; later rounds are chained from the finished-scan branch of the
     * handler.
     */
    public void autoScan() {
        if (iwconfigOperation != null) {
            iwconfigOperation.close();
        }
        isScan = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isScan) {
                    return;
                }
                ServiceEngine.getServiceEngine().sendDataToService(new ScanWifiSignal());
                isRead = true;
            }
        }, 1000);
    }

    public void stopScan() {
        isScan = false;
    }

    /**
     * Clearing isScan stops further rounds. The outcome arrives through InterruptWifiOperation's
     * callback: success maps to interrupt() and failure to fail().
     */
    public void interruptScan() {
        isScan = false;
        InterruptWifiOperation interruptWifiOperation = new InterruptWifiOperation();
        interruptWifiOperation.setInterruptWifiCallBack(new InterruptWifiOperation.InterruptWifiCallBack() {
            @Override
            public void success() {
                if (wifiCallBack != null) {
                    wifiCallBack.interrupt();
                }
            }

            @Override
            public void fail() {
                if (wifiCallBack != null) {
                    wifiCallBack.fail("停止扫描失败");
                }

            }
        });
        interruptWifiOperation.interruptWifi();
    }

    /**
     * ssid must be non-null because replace is called on it. All double quotes are removed, so
     * "\"Home\"" becomes "Home". password and key are passed unchanged.
     */
    public void connect(String ssid, String password, String key) {
        this.ssid = ssid.replace("\"", "");
        this.password = password;
        this.key = key;
        ServiceEngine.getServiceEngine().sendDataToService(new WifiConnectSignal(this.ssid, this.password, key));
    }

    /**
     * Closes any previous DHCP operation before starting a new one, so only one reports to
     * wifiDhcpCallBack.
     */
    public void dhcp() {
        if (wifiDhcpOperation != null) {
            wifiDhcpOperation.closse();
        }
        wifiDhcpOperation = new WifiDhcpOperation();
        wifiDhcpOperation.setWifiDhcpCallBack(wifiDhcpCallBack);
        wifiDhcpOperation.dhcp();
    }

    public void iwconfig() {
        ServiceEngine.getServiceEngine().sendDataToService(new WifiIwconfigSignal());
    }

    public void ipconfig() {
        ServiceEngine.getServiceEngine().sendDataToService(new WifiIpconfigSignal());
    }

    /**
     * Disconnects in two stages: scanning is interrupted first, and only if that succeeds are the
     * disconnect signal and DisconnectWifiOperation run. Its result is reported through
     * dissconnectWifiResult. On interrupt failure it reports the same text as interruptScan().
     */
    public void dissconnect() {
        if (iwconfigOperation != null) {
            iwconfigOperation.close();
        }
        InterruptWifiOperation interruptWifiOperation = new InterruptWifiOperation();
        interruptWifiOperation.setInterruptWifiCallBack(new InterruptWifiOperation.InterruptWifiCallBack() {
            @Override
            public void success() {
                ServiceEngine.getServiceEngine().sendDataToService(new WifiDisconnectSignal());

                DisconnectWifiOperation disconnectWifiOperation = new DisconnectWifiOperation();
                disconnectWifiOperation.setDissCallBack(new DisconnectWifiOperation.DissCallBack() {
                    @Override
                    public void dissConnectResult(boolean isSuccess) {
                        if (wifiCallBack != null) {
                            wifiCallBack.dissconnectWifiResult(isSuccess);
                        }
                    }
                });
                disconnectWifiOperation.dissconnect();
            }

            @Override
            public void fail() {
                if (wifiCallBack != null) {
                    wifiCallBack.fail("停止扫描失败");
                }

            }
        });
        interruptWifiOperation.interruptWifi();

    }

    public void interrupt() {
        ServiceEngine.getServiceEngine().sendDataToService(new InterruptWifiSignal());
    }

    public void exitWifi() {
        ServiceEngine.getServiceEngine().sendDataToService(new WifiEXITSignal());
    }

    @Override
    public void close() {
        if (iwconfigOperation != null) {
            iwconfigOperation.close();
        }
        if (wifiDhcpOperation != null) {
            wifiDhcpOperation.closse();
        }
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
        wifiCallBack = null;
    }

    public interface WifiCallBack {
        void scanResult(List<WifiDTO> wifiDTOS);

        void interrupt();

        void iwconfig(String iwconfig);

        void connectSuccess(String ip);

        void initFail();

        void initSuccess();

        void dissconnectWifiResult(boolean isSuccess);

        void dhcpFail();

        void fail(String info);
    }

    public void setWifiCallBack(WifiCallBack wifiCallBack) {
        this.wifiCallBack = wifiCallBack;
    }

    /**
     * Receives the DHCP outcome. On success it reports the IP, then replaces any previous
     * IwconfigOperation with a new one whose results go to WifiCallBack.iwconfig.
     */
    private WifiDhcpOperation.WifiDhcpCallBack wifiDhcpCallBack = new WifiDhcpOperation.WifiDhcpCallBack() {

        @Override
        public void success(String ip) {
            LogcatUtil.d("dhcp成功");
            if (wifiCallBack != null) {
                wifiCallBack.connectSuccess(ip);
            }
            if (iwconfigOperation != null) {
                iwconfigOperation.close();
            }
            iwconfigOperation = new IwconfigOperation();
            iwconfigOperation.setIwconfigCallBack(new IwconfigOperation.IwconfigCallBack() {
                @Override
                public void iwconfigResult(String info) {
                    if (wifiCallBack != null) {
                        wifiCallBack.iwconfig(info);
                    }

                }
            });
            iwconfigOperation.iwconfig();
        }

        @Override
        public void fail() {
            LogcatUtil.d("dhcp失败");
            if (wifiCallBack != null) {
                wifiCallBack.dhcpFail();
            }
        }
    };
}

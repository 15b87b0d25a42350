/*
 * Switches the device between numbered modes while keeping each mode's WAN connections. A switch
 * begins by requesting the current WAN list. That reply is saved to a file named after the current
 * mode, and each entry is deleted one at a time; when the pending count reaches zero, the mode
 * change is sent. After a successful switch, the new mode gets its WAN setup: one fixed DHCP or
 * static entry for modes 2 and 3, nothing for mode 4, and for any other mode the entries saved
 * earlier. All replies arrive on one handler, and the counters wanConfigInfoNum and addWanNum link
 * these asynchronous steps.
 */
package com.dalrevex.sdk_1000.operation;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalrevex.sdk_1000.pojo.onutest.WanConfigInfo;
import com.dalrevex.sdk_1000.pojo.socket.RetObject;
import com.dalrevex.sdk_1000.service.ServiceEngine;
import com.dalrevex.sdk_1000.service.replys.cmd.DeleteWanConfigInfoReply;
import com.dalrevex.sdk_1000.service.replys.cmd.GetWanConfigInfoReply;
import com.dalrevex.sdk_1000.service.replys.cmd.SetSwitchModeReply;
import com.dalrevex.sdk_1000.service.replys.news.NewAddWanConfigInfoReply;
import com.dalrevex.sdk_1000.service.signal.cmd.AddWanConfigInfoSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.ClearSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.DeleteWanConfigInfoSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.GetWanConfigInfoSignal;
import com.dalrevex.sdk_1000.service.signal.cmd.SetSwitchModeSignal;
import com.dalrevex.sdk_1000.util.CommonUtil;
import com.dalrevex.sdk_1000.util.FileUtil;
import com.dalrevex.sdk_1000.util.LogcatUtil;
import com.dalrevex.sdk_1000.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DoSwitchModeOperation extends BaseOperation {
    private OnResultListener listener;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this operation. Every reply and every delete timeout is processed on that thread,
     * which keeps the counters single-threaded.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof GetWanConfigInfoReply) {
                GetWanConfigInfoReply getWanConfigInfoReply = (GetWanConfigInfoReply) msg.obj;
                // An empty WAN list leaves nothing to save or delete, so the mode change is sent
                // at once.
                if (TextUtils.isEmpty(getWanConfigInfoReply.getData())) {
                    switchModeType();
                    return;
                }
                saveAndClearWanInfo(getWanConfigInfoReply.getData());
            } else if (msg.obj instanceof DeleteWanConfigInfoReply) {
                // The reply arrived, so the pending delete timeout is cancelled and this entry is
                // counted here rather than by the timeout.
                handler.removeMessages(TIMT_OUT_DELETE);
                DeleteWanConfigInfoReply deleteWanConfigInfoReply = (DeleteWanConfigInfoReply) msg.obj;
                RetObject retObject = deleteWanConfigInfoReply.getRetObject();
                // A null result counts as a deletion. An explicit failure only shows a toast and
                // does not decrement the count.
                if (retObject != null && !retObject.isSuccess()) {
                    ToastUtil.getInstance().toastShowS("刪除當前WAN配置失败！");
                } else {
                    wanConfigInfoNum--;
                    // The last deletion, whether counted by reply or by timeout, triggers the mode
                    // change.
                    if (wanConfigInfoNum == 0) {
                        switchModeType();
                    }
                }
            } else if (msg.obj instanceof SetSwitchModeReply) {
                SetSwitchModeReply reply = (SetSwitchModeReply) msg.obj;
                // On failure the UI handler receives message 10000, carrying a text that names the
                // target mode.
                if (!reply.isSuccess()) {
                    ToastUtil.getInstance().toastShowL("切换模式失败，请退出重试！");
                    if (uiHandler != null) {
                        uiHandler.obtainMessage(10000, "切换模式" + destMode + "失败！")
                                .sendToTarget();
                    }
                } else {
                    // Mode 4 needs no WAN setup, so the operation ends right after the switch.
                    if (destMode == 4) {
                        if (listener != null) {
                            listener.end();
                        }
                        return;
                    }
                    addWanConfig();
                }

            } else if (msg.obj instanceof NewAddWanConfigInfoReply) {
                NewAddWanConfigInfoReply reply = (NewAddWanConfigInfoReply) msg.obj;
                RetObject retObject = reply.getRetObject();
                // Each add reply, successful or not, counts down the entries sent by addWanConfig,
                // and end fires when the count reaches zero. For example, restoring three saved
                // entries sets addWanNum to 3, and end runs on the third reply.
                addWanNum--;
                if (!reply.addSuccess && onDoSwitchModeListener != null) {
                    onDoSwitchModeListener.fail();
                }
                if (uiHandler != null) {
                    // Message 3973 goes to the UI after every add reply, whatever its result.
                    uiHandler.sendEmptyMessage(3973);
                }
                if (addWanNum == 0 && listener != null) {
                    listener.end();
                }
                // The toast text depends on destMode. Here a null result counts as failure, unlike
                // in the delete branch.
                if (destMode == 2) {//wan模式 dhcp
                    if (retObject == null || !retObject.isSuccess()) {
                        ToastUtil.getInstance().toastShowS("创建wan模式dhcp失败！");
                    }
                } else if (destMode == 3) {//adsl静态
                    if (retObject == null || !retObject.isSuccess()) {
                        ToastUtil.getInstance()
                                .toastShowS("创建ADSL模式 静态路由失败！");
                    }
                } else {
                    if (retObject == null || !retObject.isSuccess()) {
                        ToastUtil.getInstance().toastShowS("重新创建路由失败！");
                    }
                }
            }

            int what = msg.what;
            if (TIMT_OUT_DELETE == what) {
                // A delete timeout counts the entry as handled.
                wanConfigInfoNum--;
                if (wanConfigInfoNum == 0) {
                    switchModeType();
                }
            }
        }

        ;
    };
    private OnDoSwitchModeListener onDoSwitchModeListener;

    /**
     * Called each time an add reply reports addSuccess false, so it can fire more than once per
     * switch.
     */
    public interface OnDoSwitchModeListener {
        void fail();
    }

    /**
     * Message code for the per-entry delete timeout, which is posted 500 ms ahead and counts the
     * entry if no reply cancels it.
     */
    private int TIMT_OUT_DELETE = 14;
    /**
     * currentMode names the file the old WAN list is saved to. destMode selects the mode signal
     * and the WAN setup that follows it.
     */
    private int currentMode;
    private int destMode;

    /**
     * Registering makes the engine deliver replies to handler until close. With this constructor
     * listener stays null, so the end callbacks are skipped.
     */
    public DoSwitchModeOperation() {
        ServiceEngine.getServiceEngine().addHandler(handler);
    }

    public DoSwitchModeOperation(OnResultListener listener) {
        ServiceEngine.getServiceEngine().addHandler(handler);
        this.listener = listener;
    }

    @Override
    public void close() {
        // Pending timeouts and delayed messages are dropped before unregistering, so none of them
        // fire after close.
        handler.removeCallbacksAndMessages(null);
        ServiceEngine.getServiceEngine().removeHandler(handler);
    }

    private List<WanConfigInfo> oldWanConfigInfos;
    private int addWanNum = 0;

    private void saveAndClearWanInfo(String data) {
        String str = data != null ? data : "";
        // The raw reply is stored under the current mode's number, so a later switch back to this
        // mode can restore it in addWanConfig.
        FileUtil.writeFile("/sdcard/zznew/config/devicemode/" + currentMode
                + ".txt", str);
        oldWanConfigInfos = parseToWanConfigInfo(data);
        // Set before the delete thread starts, so the handler counts down from the full list size.
        wanConfigInfoNum = oldWanConfigInfos.size();
        if (oldWanConfigInfos != null && oldWanConfigInfos.size() > 0) {
            new Thread(new Runnable() {
                public void run() {
                    for (WanConfigInfo wc : oldWanConfigInfos) {
                        // Each delete gets a 500 ms timeout, and the thread then sleeps 500 ms
                        // before the next one. Deletes therefore go out one at a time, off the
                        // handler's thread; three entries take about 1.5 s to send.
                        handler.sendEmptyMessageDelayed(TIMT_OUT_DELETE, 500);
                        ServiceEngine.getServiceEngine().sendDataToService(
                                new DeleteWanConfigInfoSignal(wc));
                        SystemClock.sleep(500);
                    }
                }
            }).start();
        } else {
            switchModeType();
        }
    }

    public void addWanConfigInfo(WanConfigInfo w) {
        AddWanConfigInfoSignal setWanConfigInfoSignal = new AddWanConfigInfoSignal(
                w);
        ServiceEngine.getServiceEngine().newSendDataToService(
                setWanConfigInfoSignal);
    }

    /**
     * An INFO value of "0" means success. A missing INFO gives a failure with a fixed message, any
     * other value gives a failure carrying the MESSAGE field, and an exception gives a failure
     * with its message.
     */
    public static RetObject parseLine(String line) {
        RetObject retObject = new RetObject();
        try {
            String errorMark = CommonUtil.getValue("INFO", line);
            if (errorMark == null) {
                retObject.setSuccess(false);
                retObject.setMessage("无返回内容!");
            } else if ("0".equals(errorMark)) {
                retObject.setSuccess(true);
            } else {
                retObject.setSuccess(false);
                retObject.setMessage(CommonUtil.getValue("MESSAGE", line));
            }
        } catch (Exception e) {
            retObject.setMessage(e.getMessage());
            retObject.setSuccess(false);
        }
        return retObject;
    }

    /**
     * Splits the input on '|' into one record per WAN and skips records without a WANNAME field.
     * Returns null only for null input; otherwise it returns a list that may be empty.
     */
    public static List<WanConfigInfo> parseToWanConfigInfo(String line) {
        if (line == null)
            return null;
        String[] oldWanInfoArr = line.split("\\|");
        List<WanConfigInfo> wanConfigInfos = new ArrayList<WanConfigInfo>();
        for (String str : oldWanInfoArr) {
            if (CommonUtil.getValue("WANNAME", str) == null)
                continue;
            WanConfigInfo wanConfigInfo = new WanConfigInfo();
            wanConfigInfo.setWanIfName(CommonUtil.getValue("WANNAME", str));
            wanConfigInfo.setRouteModel(CommonUtil.getValue(
                    "ROUTEMODE", str));
            wanConfigInfo.setIpMode(CommonUtil.getValue("IPMODE", str));
            wanConfigInfo.setServiceType(CommonUtil.getValue(
                    "ROUTESERVICETYPE", str));
            wanConfigInfo.setNat(getBoolean(
                    CommonUtil.getValue("ENABLENAT", str)));
            wanConfigInfo.setVlanEnable(getBoolean(CommonUtil
                    .getValue("ENABLEVLAN", str)));
            wanConfigInfo
                    .setVlanId(CommonUtil.getValue("VLANID", str));
            wanConfigInfo
                    .setVlan8021p(CommonUtil.getValue("8021P", str));

            wanConfigInfo.setIpver(CommonUtil.getValue("IPVER", str));
            wanConfigInfo.setIpaddress(CommonUtil.getValue(
                    "IPADDRESS", str));
            wanConfigInfo.setMask(CommonUtil.getValue("MASK", str));
            wanConfigInfo
                    .setGate(CommonUtil.getValue("NETGATE", str));
            wanConfigInfo.setDns(CommonUtil.getValue("DNS", str));
            wanConfigInfo.setBackDns(CommonUtil.getValue("BACKDNS", str));
            wanConfigInfo.setUserName(CommonUtil.getValue("USERNAME",
                    str));
            wanConfigInfo.setPassword(CommonUtil.getValue("PASSWORD",
                    str));
            wanConfigInfo.setServerName(CommonUtil.getValue(
                    "SERVERNAME", str));

            // PORTMAP is read as a bit mask, from 8 for port 4 down to 1 for port 1. For example,
            // 13 binds ports 4, 3 and 1 (13-8=5, 5-4=1). A missing or non-numeric value throws
            // inside the try, which leaves all ports unbound but still keeps the record.
            String portMap = CommonUtil.getValue("PORTMAP", str);
            int ponNum = 0;
            try {
                ponNum = Integer.valueOf(portMap.toString());
                if (ponNum >= 8) {
                    wanConfigInfo.setBindPort4(true);
                    ponNum = ponNum - 8;
                }
                if (ponNum >= 4) {
                    wanConfigInfo.setBindPort3(true);
                    ponNum = ponNum - 4;
                }
                if (ponNum >= 2) {
                    wanConfigInfo.setBindPort2(true);
                    ponNum = ponNum - 2;
                }
                if (ponNum >= 1) {
                    wanConfigInfo.setBindPort1(true);
                }
            } catch (Exception e) {

            }
            wanConfigInfos.add(wanConfigInfo);
        }
        return wanConfigInfos;
    }

    /**
     * Only the exact string "1" gives true; null or any other value gives false.
     */
    private static boolean getBoolean(String str) {
        if ("1".equals(str)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Sends only the target mode; the outcome arrives as a SetSwitchModeReply.
     */
    private void switchModeType() {
        ServiceEngine.getServiceEngine().sendDataToService(
                new SetSwitchModeSignal(destMode));
    }

    private int wanConfigInfoNum = 0;
    private Handler uiHandler;

    /**
     * When current equals dest, this returns without sending anything or calling the listener.
     * uiHandler may be null, because every use of it is guarded.
     */
    public void doSwitchModeType(int current, int dest, Handler uiHandler) {
        this.currentMode = current;
        this.destMode = dest;
        this.uiHandler = uiHandler;
        if (currentMode == destMode)
            return;
        LogcatUtil.d("切换到模式：" + destMode);
        ServiceEngine.getServiceEngine().sendDataToService(
                new GetWanConfigInfoSignal());
    }

    private void addWanConfig() {
        // A ClearSignal goes out before the new entries, for every destination mode handled here.
        ServiceEngine.getServiceEngine().newSendDataToService(new ClearSignal());
        if (destMode == 2) {//wan模式 dhcp
            {
                // A single DHCP route entry with NAT on, no VLAN and no bound ports, so one reply
                // ends the operation.
                addWanNum = 1;
                WanConfigInfo wanConfigInfo = new WanConfigInfo();
                wanConfigInfo.setRouteModel("Route");
                wanConfigInfo.setIpMode("DHCP");
                wanConfigInfo.setVlanEnable(false);
                wanConfigInfo.setNat(true);
                wanConfigInfo.setVlanId("0");
                wanConfigInfo.setVlan8021p("-1");
                wanConfigInfo.setServiceType("INTERNET");
                wanConfigInfo.setBindPort1(false);
                wanConfigInfo.setBindPort2(false);
                wanConfigInfo.setBindPort3(false);
                wanConfigInfo.setBindPort4(false);
                LogcatUtil.d("Wan模式增加的");
                addWanConfigInfo(wanConfigInfo);
            }
        } else if (destMode == 3) {//adsl静态

            {
                // The same entry as for DHCP, but static, with a fixed address, gateway, mask and
                // DNS.
                addWanNum = 1;
                WanConfigInfo wanConfigInfo = new WanConfigInfo();
                wanConfigInfo.setRouteModel("Route");
                wanConfigInfo.setIpMode("Static");
                wanConfigInfo.setVlanEnable(false);
                wanConfigInfo.setNat(true);
                wanConfigInfo.setVlanId("0");
                wanConfigInfo.setVlan8021p("-1");
                wanConfigInfo.setServiceType("INTERNET");
                wanConfigInfo.setBindPort1(false);
                wanConfigInfo.setBindPort2(false);
                wanConfigInfo.setBindPort3(false);
                wanConfigInfo.setBindPort4(false);
                wanConfigInfo.setIpaddress("192.168.1.21");
                wanConfigInfo.setGate("192.168.1.1");
                wanConfigInfo.setMask("255.255.255.0");
                wanConfigInfo.setDns("192.168.1.1");
                LogcatUtil.d("Adsl模式增加的");
                addWanConfigInfo(wanConfigInfo);
            }
        } else {
            // Other modes restore the first line of the file saved when that mode was left. If
            // there is no file, an empty file or no parsable WAN record, the operation ends
            // without adding anything.
            List<String> list = FileUtil.readFileByLines("/sdcard/zznew/config/devicemode/"
                    + destMode + ".txt");
            if (list != null && list.size() > 0) {
                LogcatUtil.d("设置读取的链路" + list.get(0));
                oldWanConfigInfos = parseToWanConfigInfo(list.get(0));
                if (oldWanConfigInfos != null && oldWanConfigInfos.size() > 0) {
                    addWanNum = oldWanConfigInfos.size();
                    LogcatUtil.d("addWanNum：" + addWanNum);
                    for (WanConfigInfo w : oldWanConfigInfos) {
                        addWanConfigInfo(w);
                    }
                } else {
                    if (listener != null) {
                        listener.end();
                    }
                }
            } else {
                if (listener != null) {
                    listener.end();
                }
            }
        }
    }

    public void setListener(OnDoSwitchModeListener onDoSwitchModeListener) {
        this.onDoSwitchModeListener = onDoSwitchModeListener;
    }

}

/*
 * Reassembles text frames from incoming byte chunks and turns each frame into a reply object.
 * putData appends decoded text to a shared buffer. paseData works under the same instance lock and
 * takes at most one unit from the front of that buffer per call: either a version block starting
 * with "MCU", or a frame running from "CMD:" through the terminator returned by
 * StringUtils.getProperty(). For a frame, Frame reads the numeric command and parse looks it up in
 * a table, filled in the constructor, that maps command codes to reply classes; parse then
 * instantiates that class and gives it the frame text. A null return means no complete unit was
 * available yet, so callers feed data and call paseData again.
 */
package com.dalrevex.sdk_1000.bluetooth;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.constant.CmdMessage;
import com.dalrevex.sdk_1000.service.replys.IReply;
import com.dalrevex.sdk_1000.service.replys.blue.BlueReplyBase;
import com.dalrevex.sdk_1000.service.replys.blue.CheckoutUsbDriveReply;
import com.dalrevex.sdk_1000.service.replys.blue.DHCPReply;
import com.dalrevex.sdk_1000.service.replys.blue.FailReply;
import com.dalrevex.sdk_1000.service.replys.blue.GetCurrentSpeedReply;
import com.dalrevex.sdk_1000.service.replys.blue.GetIpReply;
import com.dalrevex.sdk_1000.service.replys.blue.GetModeReply;
import com.dalrevex.sdk_1000.service.replys.blue.GetPPPOEIpReply;
import com.dalrevex.sdk_1000.service.replys.blue.GetSpeedAddressReply;
import com.dalrevex.sdk_1000.service.replys.blue.GetVersionReply;
import com.dalrevex.sdk_1000.service.replys.blue.InterruptDHCPReply;
import com.dalrevex.sdk_1000.service.replys.blue.InterruptGetSpeedAddressReply;
import com.dalrevex.sdk_1000.service.replys.blue.InterruptPPPOEReply;
import com.dalrevex.sdk_1000.service.replys.blue.InterruptReply;
import com.dalrevex.sdk_1000.service.replys.blue.InterruptSpeedReply;
import com.dalrevex.sdk_1000.service.replys.blue.InterruptUploadReply;
import com.dalrevex.sdk_1000.service.replys.blue.InterruptWifiReply;
import com.dalrevex.sdk_1000.service.replys.blue.LanTestReply;
import com.dalrevex.sdk_1000.service.replys.blue.PPPOEReply;
import com.dalrevex.sdk_1000.service.replys.blue.ScanWifiReply;
import com.dalrevex.sdk_1000.service.replys.blue.StartWireSharkReply;
import com.dalrevex.sdk_1000.service.replys.blue.StopLanTestReply;
import com.dalrevex.sdk_1000.service.replys.blue.StopWireSharkReply;
import com.dalrevex.sdk_1000.service.replys.blue.SwitchModeReply;
import com.dalrevex.sdk_1000.service.replys.blue.UnKnowReply;
import com.dalrevex.sdk_1000.service.replys.blue.UpgradeReply;
import com.dalrevex.sdk_1000.service.replys.blue.UploadResultAddressReply;
import com.dalrevex.sdk_1000.service.replys.blue.WifiConnectReply;
import com.dalrevex.sdk_1000.service.replys.blue.WifiDHCPReply;
import com.dalrevex.sdk_1000.service.replys.blue.WifiDissconnectReply;
import com.dalrevex.sdk_1000.service.replys.blue.WifiInitReply;
import com.dalrevex.sdk_1000.service.replys.blue.WifiIpconfigReply;
import com.dalrevex.sdk_1000.service.replys.blue.WifiIwconfigReply;
import com.dalrevex.sdk_1000.service.replys.cmd.AddWanConfigInfoReply;
import com.dalrevex.sdk_1000.service.replys.cmd.DeleteWanConfigInfoReply;
import com.dalrevex.sdk_1000.service.replys.cmd.GetDeviceInfoReply;
import com.dalrevex.sdk_1000.service.replys.cmd.GetDhcpInfoReply;
import com.dalrevex.sdk_1000.service.replys.cmd.GetIfConfigReply;
import com.dalrevex.sdk_1000.service.replys.cmd.GetItmsInfoReply;
import com.dalrevex.sdk_1000.service.replys.cmd.GetLoIdInfoReply;
import com.dalrevex.sdk_1000.service.replys.cmd.GetPingReply;
import com.dalrevex.sdk_1000.service.replys.cmd.GetPonIdReply;
import com.dalrevex.sdk_1000.service.replys.cmd.GetPonTypeReply;
import com.dalrevex.sdk_1000.service.replys.cmd.GetRemoteConfigInfoReply;
import com.dalrevex.sdk_1000.service.replys.cmd.GetRouteReply;
import com.dalrevex.sdk_1000.service.replys.cmd.GetTraceRouteReply;
import com.dalrevex.sdk_1000.service.replys.cmd.SetLoIdInfoReply;
import com.dalrevex.sdk_1000.service.replys.cmd.StartIfConfigReply;
import com.dalrevex.sdk_1000.service.replys.cmd.StartPingReply;
import com.dalrevex.sdk_1000.service.replys.cmd.StartTraceRouteReply;
import com.dalrevex.sdk_1000.service.replys.news.NewGetWanConfigInfoReply;
import com.dalrevex.sdk_1000.service.replys.news.NewGetWanStatusReply;
import com.dalrevex.sdk_1000.service.replys.news.NewGetXPonInfoReply;
import com.dalrevex.sdk_1000.service.replys.version.DeviceVersionReply;
import com.dalrevex.sdk_1000.util.LogcatUtil;
import com.dalrevex.sdk_1000.util.StringUtils;

import java.util.Hashtable;

/**
 * Shared through getByteManager, but the public constructor also allows separate instances, each
 * with its own buffer and table.
 */
public class ByteManager {
    /**
     * Because the field is volatile, the unlocked null check in getByteManager sees a fully built
     * instance; syncInit checks again under the class lock, so only one instance is created.
     */
    private static volatile ByteManager byteManager;
    /**
     * Scratch position used by paseData, set on each call and read only within that call;
     * propertyIndex below works the same way.
     */
    private int cmdIndex;
    /**
     * Keys are CmdMessage codes; a code with no entry makes parse return a FailReply.
     */
    private Hashtable<Integer, Class<? extends BlueReplyBase>> replyTable = new Hashtable();
    /**
     * Holds decoded text that has not yet been consumed; it is touched only inside synchronized
     * instance methods.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    private int propertyIndex;
    private static final String cmd = "CMD:";
    /**
     * The terminator length is read once, when the object is built, and is combined with fresh
     * getProperty() lookups on every paseData call.
     */
    private int propertyLength = StringUtils.getProperty().length();

    private static synchronized void syncInit() {
        if (byteManager == null) {
            byteManager = new ByteManager();
        }
    }

    public static ByteManager getByteManager() {
        if (byteManager == null) {
            syncInit();
        }
        return byteManager;
    }

    /**
     * Hashtable.put replaces any existing entry, so if two CmdMessage constants shared a code the
     * later line would win; the Wi-Fi disconnect and ESC codes deliberately map to the same reply
     * class.
     */
    public ByteManager() {
        replyTable.put(CmdMessage.MSG_BASE.getValue(), UnKnowReply.class);
        //详测
        replyTable.put(CmdMessage.MSG_DHCP_START_H5.getValue(), DHCPReply.class);
        replyTable.put(CmdMessage.MSG_HTTP_SPEEDTEST_START_H5.getValue(), GetCurrentSpeedReply.class);
        replyTable.put(CmdMessage.MSG_SPEEDTESTADDR_GET_H5.getValue(), GetSpeedAddressReply.class);
        replyTable.put(CmdMessage.MSG_INTERRUPT_H5.getValue(), InterruptReply.class);
        replyTable.put(CmdMessage.MSG_HTTP_SPEEDTEST_STOP_H5.getValue(), InterruptSpeedReply.class);
        replyTable.put(CmdMessage.MSG_DHCP_GET_H5.getValue(), GetIpReply.class);
        replyTable.put(CmdMessage.MSG_DHCP_STOP_H5.getValue(), InterruptDHCPReply.class);
        replyTable.put(CmdMessage.MSG_UPLOAD_RESULT_H5.getValue(), UploadResultAddressReply.class);
        replyTable.put(CmdMessage.MSG_SPEEDTESTADDR_STOP_H5.getValue(), InterruptGetSpeedAddressReply.class);
        //pppoe
        replyTable.put(CmdMessage.MSG_PPPOE_START_H5.getValue(), PPPOEReply.class);
        replyTable.put(CmdMessage.MSG_PPPOE_GET_H5.getValue(), GetPPPOEIpReply.class);
        replyTable.put(CmdMessage.MSG_PPPOE_STOP_H5.getValue(), InterruptPPPOEReply.class);
        replyTable.put(CmdMessage.MSG_STOP_UPLOAD_RESULT_H5.getValue(), InterruptUploadReply.class);
        //局域网
        replyTable.put(CmdMessage.MSG_LINUX_COMMAND_SET.getValue(), LanTestReply.class);
        replyTable.put(CmdMessage.MSG_LINUX_COMMAND_STOP.getValue(), StopLanTestReply.class);
        //Wifi
        replyTable.put(CmdMessage.MSG_WIFI_SCAN_GET_H5.getValue(), ScanWifiReply.class);
        replyTable.put(CmdMessage.MSG_WIFI_DHCPC_H5.getValue(), WifiDHCPReply.class);
        replyTable.put(CmdMessage.MSG_WIFI_CONNECT_H5.getValue(), WifiConnectReply.class);
        replyTable.put(CmdMessage.MSG_WIFI_IWCONFIG_H5.getValue(), WifiIwconfigReply.class);
        replyTable.put(CmdMessage.MSG_WIFI_IPCONFIG_H5.getValue(), WifiIpconfigReply.class);
        replyTable.put(CmdMessage.MSG_WIFI_INIT_H5.getValue(), WifiInitReply.class);
        replyTable.put(CmdMessage.MSG_WIFI_DISCONNECT_H5.getValue(), WifiDissconnectReply.class);
        replyTable.put(CmdMessage.MSG_WIFI_ESC_H5.getValue(), WifiDissconnectReply.class);
        replyTable.put(CmdMessage.MSG_WIFI_SCAN_STOP_H5.getValue(), InterruptWifiReply.class);
        //其他
        replyTable.put(CmdMessage.MSG_USB_STATUS_GET_H5.getValue(), CheckoutUsbDriveReply.class);
        replyTable.put(CmdMessage.MSG_TCPDUMP_H5.getValue(), StartWireSharkReply.class);
        replyTable.put(CmdMessage.MSG_TCPDUMP_STOP_H5.getValue(), StopWireSharkReply.class);
        replyTable.put(CmdMessage.MSG_SFWARE_UPDATE_H5.getValue(), UpgradeReply.class);
        replyTable.put(CmdMessage.MSG_SWITCH_MODE_H5.getValue(), SwitchModeReply.class);
        replyTable.put(CmdMessage.MSG_GET_MODE_H5.getValue(), GetModeReply.class);
        replyTable.put(CmdMessage.MSG_VERSIONINFO_REPORT_H5.getValue(), GetVersionReply.class);

        //xpon
        replyTable.put(CmdMessage.MSG_DEVICE_INFO_GET.getValue(), GetDeviceInfoReply.class);
        replyTable.put(CmdMessage.MSG_WAN_STATUS_GET.getValue(), NewGetWanStatusReply.class);
        replyTable.put(CmdMessage.MSG_PON_TYPE_GET.getValue(), GetPonTypeReply.class);
        replyTable.put(CmdMessage.MSG_PON_INFO_GET.getValue(), NewGetXPonInfoReply.class);
        replyTable.put(CmdMessage.MSG_REMOTE_INFO_GET.getValue(), GetRemoteConfigInfoReply.class);
        replyTable.put(CmdMessage.MSG_GET_PON_ID.getValue(), GetPonIdReply.class);
        replyTable.put(CmdMessage.MSG_LOID_GET.getValue(), GetLoIdInfoReply.class);
        replyTable.put(CmdMessage.MSG_LOID_SET.getValue(), SetLoIdInfoReply.class);
        replyTable.put(CmdMessage.MSG_WAN_INFO_GET.getValue(), NewGetWanConfigInfoReply.class);
        replyTable.put(CmdMessage.MSG_WAN_DELETE.getValue(), DeleteWanConfigInfoReply.class);
        replyTable.put(CmdMessage.MSG_WAN_ADD.getValue(), AddWanConfigInfoReply.class);
        replyTable.put(CmdMessage.MSG_TR069_INFO_GET.getValue(), GetItmsInfoReply.class);
        replyTable.put(CmdMessage.MSG_LAN_INFO_GET.getValue(), GetDhcpInfoReply.class);

        //命令行
        replyTable.put(CmdMessage.MSG_PING.getValue(), StartPingReply.class);
        replyTable.put(CmdMessage.MSG_PING_GET.getValue(), GetPingReply.class);
        replyTable.put(CmdMessage.MSG_ROUTE_GET.getValue(), GetRouteReply.class);
        replyTable.put(CmdMessage.MSG_TRACEROUTE.getValue(), StartTraceRouteReply.class);
        replyTable.put(CmdMessage.MSG_TRACEROUTE_GET.getValue(), GetTraceRouteReply.class);
        replyTable.put(CmdMessage.MSG_IFCONFIG.getValue(), StartIfConfigReply.class);
        replyTable.put(CmdMessage.MSG_IFCONFIG_GET.getValue(), GetIfConfigReply.class);

    }

    /**
     * Nothing is framed here, so a partial frame simply waits in the buffer until later chunks
     * complete it.
     */
    public synchronized void putData(byte[] data) {
        stringBuilder.append(StringUtils.bytesToString(data));
    }


    /**
     * 如果有数据，则返回解析后的数据，
     * 如果数据不够，则返回null，把数据缓存起来。
     * 以,为分隔，包含CMD:的分段给出类型号，对应哪个message
     * 解析的message如下
     * version--->MCU:
     *
     * @return 根据不同的协议返回不同的对象
     */
    public synchronized IReply paseData() {

        // This runs before any length or marker check. Once "MCU" appears, the version text is
        // kept until its FPGA_Version line has ended; then that text alone goes to a
        // DeviceVersionReply and leaves the buffer, and any CMD: frames stay.
        int mcuIndex = stringBuilder.indexOf("MCU");
        if (mcuIndex >= 0) {//mcu包
            int fpgaIndex = stringBuilder.indexOf("FPGA_Version", mcuIndex);
            int endIndex = fpgaIndex == -1 ? -1 : stringBuilder.indexOf(StringUtils.getProperty(), fpgaIndex);
            if (endIndex == -1) {
                return null;
            }
            DeviceVersionReply deviceVersionReply = new DeviceVersionReply();
            deviceVersionReply.initData(stringBuilder.substring(mcuIndex, endIndex));
            // The deletion ends one character past endIndex, so it removes the version text plus
            // only the first character of the terminator.
            stringBuilder.delete(mcuIndex, endIndex + 1);
            return deviceVersionReply;
        }

        // Fewer than four characters cannot yet hold the whole "CMD:" marker.
        if (stringBuilder.length() < 4) {
            return null;
        }
        // Buffered text with no complete "CMD:" is dropped, except a tail that begins the marker
        // ("C", "CM" or "CMD"), which may be split across packets.
        if (stringBuilder.indexOf(cmd) == -1) {
            int keep = cmd.length() - 1;
            // Trace for a buffer of "abcCM": keep=3 tests "cCM", which fails; keep=2 tests "CM",
            // which matches, so "abc" is deleted and "CM" stays. The length is at least 4 here, so
            // every substring start is valid.
            while (keep > 0 && !cmd.startsWith(stringBuilder.substring(stringBuilder.length() - keep))) {
                keep--;
            }
            stringBuilder.delete(0, stringBuilder.length() - keep);
            return null;
        }
        // Both searches start at 0, so the first terminator is paired with the first marker.
        propertyIndex = stringBuilder.indexOf(StringUtils.getProperty());
        cmdIndex = stringBuilder.indexOf(cmd);//协议开头
        // The buffer is left untouched so that a later chunk can complete the frame.
        if (propertyIndex == -1) {//协议结尾
            //没有结束位
            LogcatUtil.e(">>>>>>没有结束位");
            return null;
        }
        if (cmdIndex == -1) {//没有开头
            stringBuilder.delete(0, propertyIndex);//结尾之前的值清掉。
            return null;
        }
        // Trace for "ab<T>CMD:1,x<T>", where <T> is the terminator: this call deletes "ab<T>" and
        // returns a FailReply, and the next call parses the CMD frame that is left.
        if (cmdIndex > propertyIndex) {//顺序不对，清除开始到结束的数据，并返回错误
            stringBuilder.delete(0, propertyIndex + propertyLength);
            return new FailReply("数据格式错误");
        }
        //截取从开头到结尾的一帧
        String parseObject = stringBuilder.substring(cmdIndex, propertyIndex + propertyLength);
        LogcatUtil.e(">>>>>>" + parseObject);
        //删除缓存区已经对应的数据
        stringBuilder.delete(0, propertyIndex + propertyLength);
        // Only one frame is handled per call; any later frames stay buffered for the next call.
        return parse(new Frame(parseObject));
    }


    /**
     * 具体解析对应的结果。
     */
    private IReply parse(Frame frame) {
        // An unreadable command comes back as -1 and is looked up like any other key.
        Class<? extends BlueReplyBase> cls = replyTable.get(frame.getCMD());
        if (null == cls) {
            LogcatUtil.d("找不到对应的类" + frame.toString());
            return new FailReply("找不到相应的类，数据类型为" + frame.data);
        }
        IReply reply = null;
        try {
            // Reflection needs an accessible no-argument constructor; if creation fails, the
            // exception is printed and reply stays null, which leads to the FailReply below.
            reply = cls.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (null == reply) {
            return new FailReply("初始化失败");
        }
        // The reply receives the whole frame text, with the marker and terminator included, and
        // not just the fields after the command.
        reply.initData(frame.data);
        return reply;
    }

    //删除所有数据
    private void clear() {
        // Empties the buffer, discarding any partial frame it holds.
        stringBuilder.delete(0, stringBuilder.length());
    }

    /**
     * A non-static inner class that holds the raw frame text and the comma-separated segment that
     * carries the marker.
     */
    private class Frame {
        private String data;
        private String tmpCmd;

        /**
         * Trace for a segment of "CMD:12": the text after the first ':' is "12", which gives 12. A
         * segment like "CMD:12x", or one that still carries the terminator after the digits, makes
         * parseInt throw and yields -1.
         */
        public int getCMD() {
            if (TextUtils.isEmpty(tmpCmd)) {
                return -1;
            }

            String tmp = tmpCmd.substring(tmpCmd.indexOf(":") + 1);
            try {
                return Integer.parseInt(tmp);
            } catch (Exception e) {
                return -1;
            }
        }

        public Frame(String data) {
            this.data = data;
            // Empty segments are skipped, and if several segments contain "CMD:", the last one
            // wins.
            String[] coloms = data.split(",");
            for (String s : coloms) {
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                if (s.contains("CMD:")) {
                    tmpCmd = s;
                }
            }
        }

        @Override
        public String toString() {
            // Calls getCMD, so the log shows the parsed code, or -1 when the code is unreadable.
            return "Frame{" +
                    "data='" + data + '\'' +
                    ", cmd='" + tmpCmd + '\'' +
                    ", getCMD='" + getCMD() + '\'' +
                    '}';
        }
    }
}

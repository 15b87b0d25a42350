/*
 * Turns text arriving over Bluetooth into reply objects. putData appends each decoded chunk to one
 * shared buffer, and each paseData call cuts at most one complete message off it. A message is
 * either a version block that starts at "MCU" and closes with the terminator from
 * StringUtils.getProperty() after "FPGA_Version", or a frame that runs from "CMD:" through that
 * terminator. In a frame, the numeric "CMD:<n>" field selects a class from replyTable, which is
 * created and given the frame text. Both public methods lock the instance, so appends and parses
 * from different threads do not interleave.
 */
package com.dalrevex.sdk.bluetooth;

import android.text.TextUtils;

import com.dalrevex.sdk.constant.CmdMessage;
import com.dalrevex.sdk.service.replys.IReply;
import com.dalrevex.sdk.service.replys.blue.BlueReplyBase;
import com.dalrevex.sdk.service.replys.blue.CheckoutUsbDriveReply;
import com.dalrevex.sdk.service.replys.blue.DHCPReply;
import com.dalrevex.sdk.service.replys.blue.FailReply;
import com.dalrevex.sdk.service.replys.blue.GetCurrentSpeedReply;
import com.dalrevex.sdk.service.replys.blue.GetIpReply;
import com.dalrevex.sdk.service.replys.blue.GetModeReply;
import com.dalrevex.sdk.service.replys.blue.GetPPPOEIpReply;
import com.dalrevex.sdk.service.replys.blue.GetSpeedAddressReply;
import com.dalrevex.sdk.service.replys.blue.GetVersionReply;
import com.dalrevex.sdk.service.replys.blue.InterruptDHCPReply;
import com.dalrevex.sdk.service.replys.blue.InterruptGetSpeedAddressReply;
import com.dalrevex.sdk.service.replys.blue.InterruptPPPOEReply;
import com.dalrevex.sdk.service.replys.blue.InterruptReply;
import com.dalrevex.sdk.service.replys.blue.InterruptSpeedReply;
import com.dalrevex.sdk.service.replys.blue.InterruptUploadReply;
import com.dalrevex.sdk.service.replys.blue.InterruptWifiReply;
import com.dalrevex.sdk.service.replys.blue.LanTestReply;
import com.dalrevex.sdk.service.replys.blue.PPPOEReply;
import com.dalrevex.sdk.service.replys.blue.ScanWifiReply;
import com.dalrevex.sdk.service.replys.blue.StartWireSharkReply;
import com.dalrevex.sdk.service.replys.blue.StopLanTestReply;
import com.dalrevex.sdk.service.replys.blue.StopWireSharkReply;
import com.dalrevex.sdk.service.replys.blue.SwitchModeReply;
import com.dalrevex.sdk.service.replys.blue.UnKnowReply;
import com.dalrevex.sdk.service.replys.blue.UpgradeReply;
import com.dalrevex.sdk.service.replys.blue.UploadResultAddressReply;
import com.dalrevex.sdk.service.replys.blue.WifiConnectReply;
import com.dalrevex.sdk.service.replys.blue.WifiDHCPReply;
import com.dalrevex.sdk.service.replys.blue.WifiDissconnectReply;
import com.dalrevex.sdk.service.replys.blue.WifiInitReply;
import com.dalrevex.sdk.service.replys.blue.WifiIpconfigReply;
import com.dalrevex.sdk.service.replys.blue.WifiIwconfigReply;
import com.dalrevex.sdk.service.replys.cmd.AddWanConfigInfoReply;
import com.dalrevex.sdk.service.replys.cmd.DeleteWanConfigInfoReply;
import com.dalrevex.sdk.service.replys.cmd.GetDeviceInfoReply;
import com.dalrevex.sdk.service.replys.cmd.GetDhcpInfoReply;
import com.dalrevex.sdk.service.replys.cmd.GetIfConfigReply;
import com.dalrevex.sdk.service.replys.cmd.GetItmsInfoReply;
import com.dalrevex.sdk.service.replys.cmd.GetLoIdInfoReply;
import com.dalrevex.sdk.service.replys.cmd.GetPingReply;
import com.dalrevex.sdk.service.replys.cmd.GetPonIdReply;
import com.dalrevex.sdk.service.replys.cmd.GetPonTypeReply;
import com.dalrevex.sdk.service.replys.cmd.GetRemoteConfigInfoReply;
import com.dalrevex.sdk.service.replys.cmd.GetRouteReply;
import com.dalrevex.sdk.service.replys.cmd.GetTraceRouteReply;
import com.dalrevex.sdk.service.replys.cmd.SetLoIdInfoReply;
import com.dalrevex.sdk.service.replys.cmd.StartIfConfigReply;
import com.dalrevex.sdk.service.replys.cmd.StartPingReply;
import com.dalrevex.sdk.service.replys.cmd.StartTraceRouteReply;
import com.dalrevex.sdk.service.replys.news.NewGetWanConfigInfoReply;
import com.dalrevex.sdk.service.replys.news.NewGetWanStatusReply;
import com.dalrevex.sdk.service.replys.news.NewGetXPonInfoReply;
import com.dalrevex.sdk.service.replys.version.DeviceVersionReply;
import com.dalrevex.sdk.util.LogcatUtil;
import com.dalrevex.sdk.util.StringUtils;

import java.util.Hashtable;

/**
 * function: 接收蓝牙发过来的数据，并放到数据管理中
 */
public class ByteManager {


    /**
     * Text received but not yet consumed; putData appends at the end and paseData deletes from the
     * front.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    /**
     * Volatile, so a thread that reads it as non-null outside the lock also sees a fully
     * constructed object.
     */
    private static volatile ByteManager byteManager;

    /**
     * 属性表，这个表是id和数据模块的一一对应表
     */
    private Hashtable<Integer, Class<? extends BlueReplyBase>> replyTable;

    /**
     * Terminator length, cached once in the constructor and added to the terminator's index so
     * that extracted frames and deletions include the terminator itself.
     */
    private int propertyLength;
    /**
     * Positions of the first terminator and the first "CMD:"; both are recomputed on every
     * paseData call, so nothing carries over between calls.
     */
    private int propertyIndex;
    private int cmdIndex;
    /**
     * Marker that opens every command frame; its four characters are why paseData waits for at
     * least four characters.
     */
    private static final String cmd = "CMD:";
    /**
     * The null check is repeated under the class lock because another thread may have created the
     * instance between getByteManager's unlocked check and this call.
     */
    private static synchronized void syncInit() {
        if (byteManager == null) {
            byteManager = new ByteManager();
        }

    }

    public static ByteManager getByteManager(){
        if(byteManager == null){
            syncInit();
        }
        return byteManager;
    }

    /**
     * A put with an id already in the table replaces the earlier class, and an id missing from the
     * table makes parse return a FailReply.
     */
    public ByteManager() {
        propertyLength = StringUtils.getProperty().length();
        // 加入对应表

        replyTable = new Hashtable<>();
        //预留
        replyTable.put(CmdMessage.MSG_BASE.getValue(), UnKnowReply.class);
        //dhcp获得ip
        replyTable.put(CmdMessage.MSG_DHCP_START_H5.getValue(), DHCPReply.class);
        replyTable.put(CmdMessage.MSG_HTTP_SPEEDTEST_START_H5.getValue(), GetCurrentSpeedReply.class);
        //得到速度服务器地址 开始
        replyTable.put(CmdMessage.MSG_SPEEDTESTADDR_GET_H5.getValue(), GetSpeedAddressReply.class);
        //中断请求
        replyTable.put(CmdMessage.MSG_INTERRUPT_H5.getValue(), InterruptReply.class);
        replyTable.put(CmdMessage.MSG_HTTP_SPEEDTEST_STOP_H5.getValue(), InterruptSpeedReply.class);
        //获取ip
        replyTable.put(CmdMessage.MSG_DHCP_GET_H5.getValue(), GetIpReply.class);
        //中断dhcp
        replyTable.put(CmdMessage.MSG_DHCP_STOP_H5.getValue(), InterruptDHCPReply.class);
        //上传结果服务器地址
        replyTable.put(CmdMessage.MSG_UPLOAD_RESULT_H5.getValue(), UploadResultAddressReply.class);
        //中断获取速度服务器地址
        replyTable.put(CmdMessage.MSG_SPEEDTESTADDR_STOP_H5.getValue(), InterruptGetSpeedAddressReply.class);
        //开始PPPOE
        replyTable.put(CmdMessage.MSG_PPPOE_START_H5.getValue(), PPPOEReply.class);
        //获取PPPOE ip
        replyTable.put(CmdMessage.MSG_PPPOE_GET_H5.getValue(), GetPPPOEIpReply.class);
        //中断PPPOE
        replyTable.put(CmdMessage.MSG_PPPOE_STOP_H5.getValue(), InterruptPPPOEReply.class);
        //中断上传结果
        replyTable.put(CmdMessage.MSG_STOP_UPLOAD_RESULT_H5.getValue(), InterruptUploadReply.class);
        //执行测试命令
        replyTable.put(CmdMessage.MSG_LINUX_COMMAND_SET.getValue(), LanTestReply.class);
        //中断测试命令
        replyTable.put(CmdMessage.MSG_LINUX_COMMAND_STOP.getValue(), StopLanTestReply.class);
        //搜索wifi列表
        replyTable.put(CmdMessage.MSG_WIFI_SCAN_GET_H5.getValue(), ScanWifiReply.class);
        replyTable.put(CmdMessage.MSG_WIFI_DHCPC_H5.getValue(), WifiDHCPReply.class);
        replyTable.put(CmdMessage.MSG_WIFI_CONNECT_H5.getValue(), WifiConnectReply.class);
        replyTable.put(CmdMessage.MSG_WIFI_IWCONFIG_H5.getValue(), WifiIwconfigReply.class);
        replyTable.put(CmdMessage.MSG_WIFI_IPCONFIG_H5.getValue(), WifiIpconfigReply.class);
        replyTable.put(CmdMessage.MSG_WIFI_INIT_H5.getValue(), WifiInitReply.class);
        replyTable.put(CmdMessage.MSG_WIFI_DISCONNECT_H5.getValue(), WifiDissconnectReply.class);
        // MSG_WIFI_ESC_H5 shares its reply class with MSG_WIFI_DISCONNECT_H5.
        replyTable.put(CmdMessage.MSG_WIFI_ESC_H5.getValue(), WifiDissconnectReply.class);
        replyTable.put(CmdMessage.MSG_WIFI_SCAN_STOP_H5.getValue(), InterruptWifiReply.class);
        //检查是否插入u盘
        replyTable.put(CmdMessage.MSG_USB_STATUS_GET_H5.getValue(), CheckoutUsbDriveReply.class);
        //开启抓包
        replyTable.put(CmdMessage.MSG_TCPDUMP_H5.getValue(), StartWireSharkReply.class);
        //结束抓包
        replyTable.put(CmdMessage.MSG_TCPDUMP_STOP_H5.getValue(), StopWireSharkReply.class);
        //升级
        replyTable.put(CmdMessage.MSG_SFWARE_UPDATE_H5.getValue(), UpgradeReply.class);
        //切换模式
        replyTable.put(CmdMessage.MSG_SWITCH_MODE_H5.getValue(), SwitchModeReply.class);
        //获取模式
        replyTable.put(CmdMessage.MSG_GET_MODE_H5.getValue(), GetModeReply.class);
        //获取版本信息
        replyTable.put(CmdMessage.MSG_VERSIONINFO_REPORT_H5.getValue(), GetVersionReply.class);
        // From here on, the ids map to reply classes from the cmd and news packages rather than
        // blue.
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
        replyTable.put(CmdMessage.MSG_PING.getValue(), StartPingReply.class);
        replyTable.put(CmdMessage.MSG_PING_GET.getValue(), GetPingReply.class);
        replyTable.put(CmdMessage.MSG_ROUTE_GET.getValue(), GetRouteReply.class);
        replyTable.put(CmdMessage.MSG_TRACEROUTE.getValue(), StartTraceRouteReply.class);
        replyTable.put(CmdMessage.MSG_TRACEROUTE_GET.getValue(), GetTraceRouteReply.class);
        replyTable.put(CmdMessage.MSG_IFCONFIG.getValue(), StartIfConfigReply.class);
        replyTable.put(CmdMessage.MSG_IFCONFIG_GET.getValue(), GetIfConfigReply.class);
    }

    /**
     * One extracted frame: the raw text from "CMD:" through the terminator, plus the field that
     * carries the command id.
     */
    private class Frame {
        private String data;
        private String tmpCmd;

        /**
         * Parses what follows the first colon of the id field, so "CMD:12" gives 12; returns -1
         * when no field was found or the rest is not a bare integer, as with "CMD:12x".
         */
        public int getCMD() {
            if (TextUtils.isEmpty(tmpCmd)) {
                return -1;
            }
            String subStr = tmpCmd.substring(tmpCmd.indexOf(":") + 1);

            try {
                return Integer.parseInt(subStr);
            } catch (Exception e) {
                return -1;
            }

        }


        /**
         * 获取命令的管理体
         *
         * @param data
         */
        public Frame(String data) {
            // Keeps the last non-empty comma-separated piece that contains "CMD:", so for
            // "CMD:3,CMD:7" the id field becomes "CMD:7".
            this.data = data;
            String[] strings = data.split(",");
            for (String s : strings) {
                if (TextUtils.isEmpty(s)) {
                    continue;
                }

                if (s.contains(cmd)) {
                    tmpCmd = s;
                }
            }
        }

        @Override
        public String toString() {
            return "Frame{" +
                    "data='" + data + '\'' +
                    ", cmd='" + tmpCmd + '\'' +
                    ", getCMD='" + getCMD() + '\'' +
                    '}';
        }
    }


    /**
     * 把从蓝牙接收的数据写入管理器
     *
     * @param bytes
     */
    public synchronized void putData(byte[] bytes) {
        // Only appends; nothing is parsed here, and each later paseData call removes at most one
        // message.
        stringBuilder.append(StringUtils.bytesToString(bytes));
    }


    /**
     * 数据管理类，每当有数据ACL数据进来，会将保存在这个类中，如果够一条数据会取出返回
     *
     * @return
     */
    public synchronized IReply paseData() {
        // A pending "MCU" version block takes priority: while it is in the buffer, command frames
        // are not examined.
        int mcuIndex = stringBuilder.indexOf("MCU");
        if(mcuIndex>=0){
            int fpgaIndex = stringBuilder.indexOf("FPGA_Version", mcuIndex);
            // The terminator is searched only after "FPGA_Version", so terminators between the two
            // markers do not end the block; if either marker or the terminator is still missing,
            // the method returns null and waits for more data.
            int endIndex = fpgaIndex == -1 ? -1 : stringBuilder.indexOf(StringUtils.getProperty(), fpgaIndex);
            if (endIndex == -1) {
                return null;
            }
            DeviceVersionReply reply = new DeviceVersionReply();
            // The reply gets the text from "MCU" up to, but not including, the terminator.
            reply.initData(stringBuilder.substring(mcuIndex, endIndex));
            // Removes the block plus the one character at endIndex; any text before "MCU" stays in
            // the buffer.
            stringBuilder.delete(mcuIndex, endIndex + 1);
            return reply;
        }
        // Shorter than "CMD:", so no frame can be present yet.
        if (stringBuilder.length() < 4) {
            return null;
        }
        if (stringBuilder.indexOf(cmd) == -1) {
            // With no marker present, everything is discarded except the longest tail that could
            // begin a split "CMD:". For "xyzCM", keep tests "zCM" (not a prefix) and then "CM" (a
            // prefix), so "CM" remains for the next chunk to complete.
            int keep = cmd.length() - 1;
            while (keep > 0 && !cmd.startsWith(stringBuilder.substring(stringBuilder.length() - keep))) {
                keep--;
            }
            stringBuilder.delete(0, stringBuilder.length() - keep);
            return null;
        }
        propertyIndex = stringBuilder.indexOf(StringUtils.getProperty());
        cmdIndex = stringBuilder.indexOf(cmd);
        // A marker with no terminator yet is an incomplete frame; the buffer is left untouched so
        // the next chunk can finish it.
        if (propertyIndex == -1) {
            LogcatUtil.e(">>>>>>没有结束位");
            return null;
        }
        if (cmdIndex == -1) {
            stringBuilder.delete(0, (propertyIndex));
            return null;
        }
        // A terminator before the first marker closes text that has no command; that text and the
        // terminator are dropped and reported as a format error, and the marker stays for a later
        // call.
        if (cmdIndex > propertyIndex) {
            stringBuilder.delete(0, (propertyIndex + propertyLength));
            return new FailReply("数据格式错误");
        }
        // The frame runs from the marker through the end of the terminator; deleting from index 0
        // also discards any text before the marker.
        String value = stringBuilder.substring(cmdIndex, (propertyIndex + propertyLength));
        LogcatUtil.e(">>>>>>"+value);
        stringBuilder.delete(0, (propertyIndex + propertyLength));
        return parse(new Frame(value));
    }

    /**
     * 解析
     *
     * @param frame
     * @return
     */
    private IReply parse(Frame frame) {
        Class<? extends BlueReplyBase> clzz = replyTable.get(frame.getCMD());
        if (clzz == null) {
            LogcatUtil.d("找不到对应的类" + frame.toString());
            // The failure carries the whole frame text so the unmatched message can be inspected.
            return new FailReply("找不到相应的类，数据类型为" + frame.data);
        }

        // newInstance needs an accessible no-argument constructor; if it throws one of the two
        // caught exceptions, reply stays null and a FailReply is returned.
        BlueReplyBase reply = null;
        try {
            reply = clzz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (reply == null) {
            return new FailReply("初始化失败");
        }
        // Each reply class parses the full frame text itself, including the "CMD:" field and the
        // terminator.
        reply.initData(frame.data);
        return reply;
    }

    private void clear() {

        stringBuilder.delete(0, stringBuilder.length());
    }
}

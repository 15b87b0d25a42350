/*
 * Parses an optical network status reply into an XPonInfo, copying keyed values out of the
 * newline-stripped text. Connection and LOID status become labels in one of two ways, chosen by
 * OnuEverionment.ponType: a fixed code table when it is 2, otherwise OnuDict lookups. Alarm info
 * is mapped through OnuDict, counters are copied as text, and optical readings get units appended.
 * A null or empty reply leaves xPonInfo null.
 */
package com.dalrevex.sdk_1000.service.replys.cmd;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.OnuDict;
import com.dalrevex.sdk_1000.OnuEverionment;
import com.dalrevex.sdk_1000.pojo.onutest.XPonInfo;
import com.dalrevex.sdk_1000.service.replys.CMDReplyBase;
import com.dalrevex.sdk_1000.util.CommonUtil;

public class GetXPonInfoReply extends CMDReplyBase {

    private XPonInfo xPonInfo;

    public XPonInfo getxPonInfo() {
        return xPonInfo;
    }

    @Override
    public void initData(String data) {
        super.initData(data);

        if (!TextUtils.isEmpty(data)) {
            // Newlines are removed once here, before every key lookup below.
            data = data.replace("\n", "");
            xPonInfo = new XPonInfo();
            xPonInfo.setConnectType(CommonUtil.getValue("CONNECTTYPE", data));

            int ponType = OnuEverionment.ponType;
            // With ponType 2 the numeric CONNECTTYPE alone decides both labels, and the LOIDSTATUS
            // key is never read.
            if (2 == ponType){
                try {
                    int status = Integer.parseInt(xPonInfo.getConnectType().trim());
                    // Codes 0, 1, 2 and 8 give the not-authenticated label; any other code, for
                    // example 5, gives the authentication-succeeded label.
                    if(status == 0 || status == 1 || status == 2 || status == 8){
                        xPonInfo.setLoidStatus("未认证");
                    } else {
                        xPonInfo.setLoidStatus("认证成功");
                    }

                    // Code 2 is left out here, so it reads as registered while still not
                    // authenticated. Codes 0, 1 and 8 read as unregistered.
                    if(status == 0 || status == 1 || status == 8){
                        xPonInfo.setConnectType("未注册");
                    } else {
                        xPonInfo.setConnectType("已注册");
                    }
                } catch (Exception e) {
                        xPonInfo.setConnectType("未注册");
                        xPonInfo.setLoidStatus("未认证");
                }
            } else {
                try {
                    // A missing CONNECTTYPE makes trim throw, and the catch leaves the connect
                    // type null.
                    int status = Integer.parseInt(xPonInfo.getConnectType().trim());
                    xPonInfo.setConnectType(OnuDict.getPonStatus(status));
                } catch (Exception e) {
                    // not numeric: keep the raw value
                }

                xPonInfo.setLoidStatus(CommonUtil.getValue("LOIDSTATUS", data));
                // Defaults to 0, so a missing or non-numeric LOID status never triggers the
                // initial-state override below. The number is assigned before the OnuDict lookup,
                // so it holds even if that lookup throws.
                int loidStatus = 0;
                try {
                    loidStatus = Integer.parseInt(xPonInfo.getLoidStatus().trim());
                    xPonInfo.setLoidStatus(OnuDict.getLoIdStatus(loidStatus));
                } catch (Exception e) {
                    // not numeric: keep the raw value
                }

                // A LOID code of 1 is relabelled as the initial state unless the connect type
                // label, after mapping, is exactly "操作状态". For example, a connect label of
                // registered with LOID 1 gives the initial state.
                if (!"操作状态".equals(xPonInfo.getConnectType()) && loidStatus == 1) {
                    xPonInfo.setLoidStatus("初始状态");
                }
            }

            xPonInfo.setUpFecEnable(CommonUtil.getValue("UPFECENABLE", data));
            xPonInfo.setDownFecEnable(CommonUtil.getValue("DOWNFECENABLE", data));
            xPonInfo.setEncryptEnable(CommonUtil.getValue("ENCRYPTENABLE", data));
            xPonInfo.setAlarmInfo(CommonUtil.getValue("ALARMINFO", data));
            // A numeric alarm code becomes its OnuDict label. A missing value throws on trim and
            // stays null.
            try {
                int status = Integer.parseInt(xPonInfo.getAlarmInfo().trim());
                xPonInfo.setAlarmInfo(OnuDict.getAlarmInfo(status));
            } catch (Exception e) {
                // not numeric: keep the raw value
            }
            xPonInfo.setMacAddress(CommonUtil.getValue("MACADDRESS", data));
            xPonInfo.setFecMode(CommonUtil.getValue("FECMODE", data));
            xPonInfo.setFecAbility(CommonUtil.getValue("FECABILITY", data));
            xPonInfo.setByteReceived(CommonUtil.getValue("BYTERECEIVED", data));
            xPonInfo.setPacketsReceived(CommonUtil.getValue("PACKETSRECEIVED", data));
            xPonInfo.setByteDropped(CommonUtil.getValue("BYTERECEIVEDROPPED", data));
            xPonInfo.setPacketsDropped(CommonUtil.getValue("PACKETSRECEIVEDROPPED", data));
            xPonInfo.setByteSend(CommonUtil.getValue("BYTESEND", data));
            xPonInfo.setPacketSend(CommonUtil.getValue("PACKETSEND", data));
            xPonInfo.setByteSendDropped(CommonUtil.getValue("BYTESENDDROPPED", data));
            xPonInfo.setPacketSendDropped(CommonUtil.getValue("PACKETSENDDROPPED", data));
            xPonInfo.setFcsErrors(CommonUtil.getValue("FCSERRORS", data));
            xPonInfo.setCrcErrors(CommonUtil.getValue("CRCERRORS", data));
            // Units are appended only when a value is present; a missing value yields an empty
            // string.
            String temprature = withUnit("TEMPERATURE", data, "℃");
            xPonInfo.setTemperature(temprature);
            String elev = withUnit("ELEV", data, "V");
            xPonInfo.setEleV(elev);
            String elea = withUnit("ELEA", data, "uA");
            xPonInfo.setEleA(elea);
            String senddbm = withUnit("SENDDBM", data, "dBm");
            xPonInfo.setSenddBm(senddbm);

            String receivedbm = withUnit("RECEIVEDBM", data, "dBm");
            xPonInfo.setReceiveDbm(receivedbm);
        }
    }

    /**
     * For example, a TEMPERATURE of 45 becomes "45℃" and a SENDDBM of -20 becomes "-20dBm".
     */
    private static String withUnit(String key, String data, String unit) {
        String value = CommonUtil.getValue(key, data);
        return TextUtils.isEmpty(value) ? "" : value + unit;
    }
}

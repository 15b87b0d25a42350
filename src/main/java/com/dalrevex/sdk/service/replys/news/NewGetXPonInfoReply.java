/*
 * Parses a key/value text reply into an XPonInfo. Numeric status codes become readable text, and
 * units are appended to the optical and electrical readings. A reply only counts if it contains
 * "CMD:9". It then needs a non-empty RECEIVEDBM value for a full parse; without one, "INFO:0"
 * alone marks success and builds no info. Status decoding branches on OnuEverionment.ponType:
 * value 2 uses a fixed code table, and any other value goes through OnuDict lookups. getxPonInfo
 * returns null until a reply carrying RECEIVEDBM has been parsed.
 */
package com.dalrevex.sdk.service.replys.news;

import android.text.TextUtils;

import com.dalrevex.sdk.OnuDict;
import com.dalrevex.sdk.OnuEverionment;
import com.dalrevex.sdk.pojo.onutest.XPonInfo;
import com.dalrevex.sdk.util.CommonUtil;

public class NewGetXPonInfoReply extends NewReplyBase {

    private XPonInfo xPonInfo;


    @Override
    public void initData(String data) {
        super.initData(data);

        // Two seconds replaces the one-second default set in NewReplyBase.
        timeOut = 2 * 1000l;


        data = data.trim();

        if (data.contains("CMD:9")) {
            // A non-empty receive power is the test for a full status reply; the same key is read
            // again later to fill the receive dBm field.
            if (!TextUtils.isEmpty(CommonUtil.getValue("RECEIVEDBM", data))) {
                xPonInfo = new XPonInfo();

                xPonInfo.setConnectType(CommonUtil.getValue("CONNECTTYPE", data));

                // For ponType 2 the raw CONNECTTYPE code drives both fields. Codes 0, 1, 2 and 8
                // mean not authenticated; codes 0, 1 and 8 mean unregistered. So code 2 yields
                // "registered" but "not authenticated", and code 3 yields registered and
                // authenticated.
                if (2 == OnuEverionment.ponType) {
                    try {
                        int connectType = Integer.parseInt(xPonInfo.getConnectType().trim());
                        if(connectType == 0 || connectType == 1 || connectType == 2 || connectType == 8){
                            xPonInfo.setLoidStatus("未认证");
                        }else{
                            xPonInfo.setLoidStatus("认证成功");
                        }

                        if (connectType == 0 || connectType == 1 || connectType == 8) {
                            xPonInfo.setConnectType("未注册");
                        } else {
                            xPonInfo.setConnectType("已注册");
                        }
                    } catch (Exception ex) {
                        // A missing or non-numeric code falls back to unregistered and not
                        // authenticated.
                        xPonInfo.setConnectType("未注册");
                        xPonInfo.setLoidStatus("未认证");
                    }

                } else {
                    /*********************PON口状态******************/
                    int connectType = 0;
                    // If parsing fails, connectType stays 0 and the raw CONNECTTYPE text is kept
                    // as the status.
                    try {
                        connectType = Integer.parseInt(xPonInfo.getConnectType().trim());
                        xPonInfo.setConnectType(OnuDict.getPonStatus(connectType));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                    /**************************LOID认证***************************/

                    xPonInfo.setLoidStatus(CommonUtil.getValue("LOIDSTATUS", data));
                    int loidReal = 0;
                    // PON code 5 forces the LOID text to OnuDict's entry for 1 and ignores
                    // LOIDSTATUS. loidReal then stays 0, so the initial-state rule below cannot
                    // fire.
                    if (connectType == 5) {
                        xPonInfo.setLoidStatus(OnuDict.getLoIdStatus(1));
                    } else {
                        // On a parse failure the raw LOIDSTATUS text stays and loidReal remains 0.
                        try {
                            loidReal = Integer.parseInt(xPonInfo.getLoidStatus().trim());
                            xPonInfo.setLoidStatus(OnuDict.getLoIdStatus(loidReal));
                        } catch (Exception ex) {
                        }
                    }

                    /************************** PON口不在操作状态时，LOID为1视为初始状态 **************/

                    if (!"操作状态".equals(xPonInfo.getConnectType())) {
                        // The connect type here is already the OnuDict text. When it is anything
                        // other than the operational-state text, a LOID code of 1 is shown as the
                        // initial state.
                        if (loidReal == 1) {
                            xPonInfo.setLoidStatus("初始状态");
                        }
                    }
                }

                // FEC and encryption flags are copied as raw strings with no decoding.
                xPonInfo.setUpFecEnable(CommonUtil.getValue("UPFECENABLE", data));
                xPonInfo.setDownFecEnable(CommonUtil.getValue("DOWNFECENABLE", data));
                xPonInfo.setEncryptEnable(CommonUtil.getValue("ENCRYPTENABLE", data));
                /*************************ONU 告警******************************/
                xPonInfo.setAlarmInfo(CommonUtil.getValue("ALARMINFO", data));
                // The alarm code is mapped through OnuDict; if it is not numeric, the raw text is
                // kept.
                try {
                    int alarmInfo = Integer.parseInt(xPonInfo.getAlarmInfo().trim());
                    xPonInfo.setAlarmInfo(OnuDict.getAlarmInfo(alarmInfo));
                } catch (Exception ex) {
                }

                /*****************************其他 *********************************/
                xPonInfo.setMacAddress(CommonUtil.getValue("MACADDRESS", data));
                // Traffic and error counters are stored as the raw text values.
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

                /*******************************功率等级**************************/

                final String temperature = CommonUtil.getValue("TEMPERATURE", data) + "℃";
                // Units are appended without checking the value, so a temperature of "45" is
                // stored as "45℃".
                xPonInfo.setTemperature(temperature);

                final String eleV = CommonUtil.getValue("ELEV", data) + "V";
                xPonInfo.setEleV(eleV);

                final String eleA = CommonUtil.getValue("ELEA", data) + "uA";
                xPonInfo.setEleA(eleA);

                final String sendDbm = CommonUtil.getValue("SENDDBM", data) + "dBm";
                xPonInfo.setSenddBm(sendDbm);

                final String receiveDbm = CommonUtil.getValue("RECEIVEDBM", data) + "dBm";
                xPonInfo.setReceiveDbm(receiveDbm);

                // Success is set only after every field has been filled.
                isSuccess = true;
            } else {
                // A reply with "INFO:0" but no receive power is still a success, yet no new
                // XPonInfo is built.
                if(data.contains("INFO:0")){
                    isSuccess = true;
                }
            }
        }

    }

    /**
     * Returns null if no full status reply has been parsed yet.
     */
    public XPonInfo getxPonInfo() {
        return xPonInfo;
    }


}

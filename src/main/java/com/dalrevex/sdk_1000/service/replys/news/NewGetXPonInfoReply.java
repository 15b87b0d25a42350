/*
 * Builds an XPonInfo from a CMD:9 reply that has a RECEIVEDBM value, turning raw codes into
 * display text. CONNECTTYPE and LOIDSTATUS are decoded differently depending on
 * OnuEverionment.ponType. For ponType 2 the connect-type code alone decides both labels, while
 * otherwise OnuDict maps both codes. The remaining counters are copied as strings, ALARMINFO is
 * mapped through OnuDict when numeric, and units are appended to temperature, voltage, current and
 * power. A CMD:9 reply with INFO:0 but no RECEIVEDBM counts as success and leaves xPonInfo as it
 * was.
 */
package com.dalrevex.sdk_1000.service.replys.news;

import android.text.TextUtils;

import com.dalrevex.sdk_1000.OnuDict;
import com.dalrevex.sdk_1000.OnuEverionment;
import com.dalrevex.sdk_1000.pojo.onutest.XPonInfo;
import com.dalrevex.sdk_1000.util.CommonUtil;

/**
 * 获取xpon信息数据解析
 */
public class NewGetXPonInfoReply extends NewReplyBase{
    /**
     *  获取PON信息返回结果对应CMD : 09
        {"action":"getxPonInfo","data":"CMD:09,INFO:0,CONNECTTYPE:5,LOIDSTATUS:1,UPFECENABLE:1,DOWNFECENABLE:1,ENCRYPTENABLE:0,ALARMINFO:0,MACADDRESS:00D0F818ABCD,FECMODE:2,FECABILITY:2,SENDDBM:2.55,RECEIVEDBM:-50.55,TEMPERATURE:26.25,ELEV:0,ELEA:0,BYTERECEIVED:200,PACKETSRECEIVED:3111,BYTERECEIVEDROPPED:0,PACKETSRECEIVEDROPPED:10,BYTESEND:50,PACKETSEND:1220,BYTESENDDROPPED:0,PACKETSENDDROPPED:1,FCSERRORS:112,CRCERRORS:23;","Time":"20190518185005"}

     *
     *
     {"INFO":0,
     "CONNECTTYPE":,        连接类型（PON接口连接类型）
     "LOIDSTATUS":,            LOID状态:0或1，1为OLT端已认证
     "UPFECENABLE":,        UPFEC使能：  0,未激活 1,激活
     "DOWNFECENABLE":,    DOWN FEC使能：  0,未激活 1,激活
     "ENCRYPTENABLE":,    PON加密使能：  0,未激活 1,激活
     "ALARMINFO":,            告警信息
     "MACADDRESS":,        PON接口MAC地址
     "FECMODE":,            FEC模式协商
     "FECABILITY":,            本地FEC模式能力 1,关闭 2,激活 3,没检测到 4,电路上电超时 5,收光超时
     "SENDDBM":,            发光功率 光功率
     "RECEIVEDBM":,            收光功率
     "TEMPERATURE":,        温度
     "ELEV":,            电压
     "ELEA",                电流
     "BYTERECEIVED",            字节接收
     "PACKETSRECEIVED",        包接收
     "BYTERECEIVEDROPPED",    字节接收丢弃
     "PACKETSRECEIVEDROPPED",包接收丢弃
     "BYTESEND",                字节发送
     "PACKETSEND",              包发送
     "BYTESENDDROPPED",        字节发送丢弃
     "PACKETSENDDROPPED",    包发送丢弃
     "FCSERRORS",            FCS错误
     "CRCERRORS"                CRC错误
     }
     */

    private XPonInfo xPonInfo;

    @Override
    public void initData(String data) {

        super.initData(data);
        timeOut = 2000;
        data = data.trim();
        if (data.contains("CMD:9") && !TextUtils.isEmpty(CommonUtil.getValue("RECEIVEDBM",data)))
        {
            xPonInfo = new XPonInfo();
            xPonInfo.setConnectType(CommonUtil.getValue("CONNECTTYPE",data));

            // With ponType 2, codes 0, 1, 2 and 8 mean not authenticated and any other code means
            // authenticated, while 0, 1 and 8 mean unregistered. For example, code 2 gives 未认证 but
            // 已注册, and code 5 gives 认证成功 and 已注册.
            if (2==OnuEverionment.ponType){//EPON 注册渲染
                try {
                    int i = Integer.parseInt(xPonInfo.getConnectType().trim());
                    switch (i){
                        case 0:
                        case 1:
                        case 2:
                        case 8:
                            xPonInfo.setLoidStatus("未认证");
                            break;
                        default:
                            xPonInfo.setLoidStatus("认证成功");
                    }
                    switch (i){
                        case 0:
                        case 1:
                        case 8:
                            xPonInfo.setConnectType("未注册");
                            break;
                        default:
                            xPonInfo.setConnectType("已注册");
                    }
                }catch (Exception e){
                    xPonInfo.setConnectType("未注册");
                    xPonInfo.setLoidStatus("未认证");
                }
            }else {//gpon注册渲染
                // j first holds the connect-type code and is then reused for the LOID state code.
                // Both stay 0 when parsing fails.
                int j=0;
                int loidState=0;
                try {
                    // If parsing fails, ConnectType keeps its raw text and j stays 0.
                    j = Integer.parseInt(xPonInfo.getConnectType().trim());
                    xPonInfo.setConnectType(OnuDict.getPonStatus(j));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                xPonInfo.setLoidStatus(CommonUtil.getValue("LOIDSTATUS",data));
                // Connect-type code 5 forces OnuDict's label for LOID state 1 regardless of
                // LOIDSTATUS, and j stays 5.
                if(j==5){
                    xPonInfo.setLoidStatus(OnuDict.getLoIdStatus(1));
                }else {
                    // A non-numeric LOIDSTATUS keeps its raw text, and j then becomes 0. Otherwise
                    // j becomes the parsed state.
                    try {
                        loidState = Integer.parseInt(xPonInfo.getLoidStatus().trim());
                        xPonInfo.setLoidStatus(OnuDict.getLoIdStatus(loidState));
                    } catch (Exception e) {}
                    j = loidState;
                }
                // j is 5 after the code-5 branch, so this applies only when the LOID state parsed
                // as 1 and the connect-type label is not 操作状态. In that case the LOID label becomes
                // 初始状态.
                if (!"操作状态".equals(xPonInfo.getConnectType())&&j==1)
                {
                    xPonInfo.setLoidStatus("初始状态");
                }
            }
            xPonInfo.setUpFecEnable(CommonUtil.getValue("UPFECENABLE",data));
            xPonInfo.setDownFecEnable(CommonUtil.getValue("DOWNFECENABLE",data));
            xPonInfo.setEncryptEnable(CommonUtil.getValue("ENCRYPTENABLE",data));
            xPonInfo.setAlarmInfo(CommonUtil.getValue("ALARMINFO",data));
            // A numeric ALARMINFO is replaced by OnuDict's label. Anything else, including a
            // missing value, is left as copied.
            try {
                xPonInfo.setAlarmInfo(OnuDict.getAlarmInfo(Integer.parseInt(xPonInfo.getAlarmInfo().trim())));
            } catch (Exception e) {}
            xPonInfo.setMacAddress(CommonUtil.getValue("MACADDRESS",data));
            xPonInfo.setFecMode(CommonUtil.getValue("FECMODE",data));
            xPonInfo.setFecAbility(CommonUtil.getValue("FECABILITY",data));
            xPonInfo.setByteReceived(CommonUtil.getValue("BYTERECEIVED",data));
            xPonInfo.setPacketsReceived(CommonUtil.getValue("PACKETSRECEIVED",data));
            xPonInfo.setByteDropped(CommonUtil.getValue("BYTERECEIVEDROPPED",data));
            xPonInfo.setPacketsDropped(CommonUtil.getValue("PACKETSRECEIVEDROPPED",data));
            xPonInfo.setByteSend(CommonUtil.getValue("BYTESEND",data));
            xPonInfo.setPacketSend(CommonUtil.getValue("PACKETSEND",data));
            xPonInfo.setByteSendDropped(CommonUtil.getValue("BYTESENDDROPPED",data));
            xPonInfo.setPacketSendDropped(CommonUtil.getValue("PACKETSENDDROPPED",data));
            xPonInfo.setFcsErrors(CommonUtil.getValue("FCSERRORS",data));
            xPonInfo.setCrcErrors(CommonUtil.getValue("CRCERRORS",data));
            // Units are appended to the raw text without checking that it is numeric, and only
            // when a value is present.
            xPonInfo.setTemperature(withUnit("TEMPERATURE",data,"℃"));
            xPonInfo.setEleV(withUnit("ELEV",data,"V"));
            xPonInfo.setEleA(withUnit("ELEA",data,"uA"));
            xPonInfo.setSenddBm(withUnit("SENDDBM",data,"dBm"));
            // RECEIVEDBM is known to be non-empty here from the entry check, so the unit is
            // appended directly.
            xPonInfo.setReceiveDbm(CommonUtil.getValue("RECEIVEDBM",data)+"dBm");
            isSuccess=true;
        }else {
            if (data.contains("CMD:9")&&data.contains("INFO:0")){
                isSuccess=true;
            }
        }
    }

    /**
     * Null until a reply with RECEIVEDBM has been parsed.
     */
    public XPonInfo getxPonInfo(){

        return xPonInfo;
    }

    /**
     * Returns the value with the unit appended, or "" when the key is missing or empty. For
     * example, TEMPERATURE:26.25 with "℃" gives 26.25℃.
     */
    private static String withUnit(String key, String data, String unit) {
        String value = CommonUtil.getValue(key, data);
        return TextUtils.isEmpty(value) ? "" : value + unit;
    }
}

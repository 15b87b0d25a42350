/*
 * Holds a snapshot of link and module status as strings: LOID status, FEC and encryption state,
 * alarms, send and receive byte and packet counters with drops, error counters and module
 * readings. Every field is a String, so counters stay as text and nothing is parsed or summed
 * here. Only the received power gets special handling: getReceiveDbm and getOpticalSignal both
 * look for "-inf" in receiveDbm. That field must be set first, because both methods call contains
 * on it.
 */
package com.dalrevex.sdk_1000.pojo.onutest;

public class XPonInfo {
    private String loidStatus;
    private String upFecEnable;//上行 是否启用
    private String downFecEnable;//下行是否启用
    private String encryptEnable;//加密是否启用
    private String alarmInfo;//告警信息

    /**
     * The send-side counters have no link to the receive-side counters below and are stored
     * exactly as given.
     */
    private String byteSend;//发送字节流量
    private String packetSend;//发送包
    private String byteSendDropped;//发送字节丢包
    private String packetSendDropped;//发送包丢包




    private String mbcb;//mbcb
    private String los;//los
    private String connectType;//工作状态
    private String macAddress;//mac地址
    private String fecMode;//fec模式
    private String fecAbility;//fec能力
    /**
     * These are the receive-side counterparts of the send counters and are also kept as text; a
     * value such as "1024" is not converted to a number here.
     */
    private String byteReceived;//收字节
    private String packetsReceived;//收包
    private String byteDropped;//收字节丢包
    private String packetsDropped;//收包丢包
    /**
     * fcsErrors, crcErrors and lineCodeErrors are separate strings, and none is computed from the
     * others.
     */
    private String fcsErrors;//FCS错包
    private String crcErrors;//crc错包
    private String lineCodeErrors;//线路码错误

    /**
     * temperature, eleV and eleA are stored as given, with whatever units or formatting the caller
     * supplies.
     */
    private String temperature;//模块温度
    private  String eleV;//电压
    private String eleA;//电流
    /**
     * senddBm has no "-inf" handling, and getSenddBm returns the raw string.
     */
    private  String senddBm;
    private String receiveDbm;

    public String getLoidStatus() {
        return loidStatus;
    }

    public void setLoidStatus(String loidStatus) {
        this.loidStatus = loidStatus;
    }

    public String getUpFecEnable() {
        return upFecEnable;
    }

    public void setUpFecEnable(String upFecEnable) {
        this.upFecEnable = upFecEnable;
    }

    public String getDownFecEnable() {
        return downFecEnable;
    }

    public void setDownFecEnable(String downFecEnable) {
        this.downFecEnable = downFecEnable;
    }

    public String getEncryptEnable() {
        return encryptEnable;
    }

    public void setEncryptEnable(String encryptEnable) {
        this.encryptEnable = encryptEnable;
    }

    public String getAlarmInfo() {
        return alarmInfo;
    }

    public void setAlarmInfo(String alarmInfo) {
        this.alarmInfo = alarmInfo;
    }

    public String getByteSend() {
        return byteSend;
    }

    public void setByteSend(String byteSend) {
        this.byteSend = byteSend;
    }

    public String getPacketSend() {
        return packetSend;
    }

    public void setPacketSend(String packetSend) {
        this.packetSend = packetSend;
    }

    public String getByteSendDropped() {
        return byteSendDropped;
    }

    public void setByteSendDropped(String byteSendDropped) {
        this.byteSendDropped = byteSendDropped;
    }

    public String getPacketSendDropped() {
        return packetSendDropped;
    }

    public void setPacketSendDropped(String packetSendDropped) {
        this.packetSendDropped = packetSendDropped;
    }

    public String getMbcb() {
        return mbcb;
    }

    public void setMbcb(String mbcb) {
        this.mbcb = mbcb;
    }

    public String getLos() {
        return los;
    }

    public void setLos(String los) {
        this.los = los;
    }

    public String getConnectType() {
        return connectType;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getFecMode() {
        return fecMode;
    }

    public void setFecMode(String fecMode) {
        this.fecMode = fecMode;
    }

    public String getFecAbility() {
        return fecAbility;
    }

    public void setFecAbility(String fecAbility) {
        this.fecAbility = fecAbility;
    }

    public String getByteReceived() {
        return byteReceived;
    }

    public void setByteReceived(String byteReceived) {
        this.byteReceived = byteReceived;
    }

    public String getPacketsReceived() {
        return packetsReceived;
    }

    public void setPacketsReceived(String packetsReceived) {
        this.packetsReceived = packetsReceived;
    }

    public String getByteDropped() {
        return byteDropped;
    }

    public void setByteDropped(String byteDropped) {
        this.byteDropped = byteDropped;
    }

    public String getPacketsDropped() {
        return packetsDropped;
    }

    public void setPacketsDropped(String packetsDropped) {
        this.packetsDropped = packetsDropped;
    }

    public String getFcsErrors() {
        return fcsErrors;
    }

    public void setFcsErrors(String fcsErrors) {
        this.fcsErrors = fcsErrors;
    }

    public String getCrcErrors() {
        return crcErrors;
    }

    public void setCrcErrors(String crcErrors) {
        this.crcErrors = crcErrors;
    }

    public String getLineCodeErrors() {
        return lineCodeErrors;
    }

    public void setLineCodeErrors(String lineCodeErrors) {
        this.lineCodeErrors = lineCodeErrors;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getEleV() {
        return eleV;
    }

    public void setEleV(String eleV) {
        this.eleV = eleV;
    }

    public String getEleA() {
        return eleA;
    }

    public void setEleA(String eleA) {
        this.eleA = eleA;
    }

    public String getSenddBm() {
        return senddBm;
    }

    public void setSenddBm(String senddBm) {
        this.senddBm = senddBm;
    }

    public String getReceiveDbm() {
        // A value containing "-inf", such as "-inf" or "-inf dBm", is replaced by "无光"; a finite
        // reading such as "-18.52" is returned unchanged. setReceiveDbm must run first, since
        // calling contains on a null field throws NullPointerException.
        if (receiveDbm.contains("-inf")) {
            return "无光";
        }
        return receiveDbm;
    }

    public String getOpticalSignal() {

        // This reduces the reading to two states: "-inf" gives "无光", and any other text, such as
        // "-18.52", gives "有光" whatever its number.
        if (receiveDbm.contains("-inf")) {
            return "无光";
        } else {
            return "有光";
        }
    }

    /**
     * Nothing is checked on store; the "-inf" test happens only when reading.
     */
    public void setReceiveDbm(String receiveDbm) {
        this.receiveDbm = receiveDbm;
    }
}

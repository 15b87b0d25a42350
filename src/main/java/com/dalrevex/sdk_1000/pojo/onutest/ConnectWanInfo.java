/*
 * Holds the display fields of one WAN connection as strings set through setters. Nothing is
 * validated or converted. Getters return the last stored value, or null for a field never set,
 * except pppoeStatus and voipStatus, which start as "/".
 */
package com.dalrevex.sdk_1000.pojo.onutest;

public class ConnectWanInfo {

    private String desc;//描述
    private String routeModel;//上网模式
    private String vlanId;//VLAN ID
    private String ipMode;//ip模式
    private String connStatus;// 连接状态
    private  String ipaddress;
    /**
     * realRouteModel is stored apart from routeModel, and setting one leaves the other unchanged.
     */
    private String realRouteModel;

    private String dns;
    /**
     * "/" is returned until setPppoeStatus or setVoipStatus is called, so these two read as null
     * only if null is set explicitly.
     */
    private String pppoeStatus = "/";
    private String voipStatus = "/";

    public String getWanName() {
        return wanName;
    }

    public void setWanName(String wanName) {
        this.wanName = wanName;
    }

    private String wanName;

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public String getVoipStatus() {
        return voipStatus;
    }

    public void setVoipStatus(String voipStatus) {
        this.voipStatus = voipStatus;
    }

    public String getPppoeStatus() {
        return pppoeStatus;
    }

    public void setPppoeStatus(String pppoeStatus) {
        this.pppoeStatus = pppoeStatus;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRouteModel() {
        return routeModel;
    }

    public void setRouteModel(String routeModel) {
        this.routeModel = routeModel;
    }

    public String getVlanId() {
        return vlanId;
    }

    public void setVlanId(String vlanId) {
        this.vlanId = vlanId;
    }

    public String getConnStatus() {
        return connStatus;
    }

    public void setConnStatus(String connStatus) {
        this.connStatus = connStatus;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    /**
     * The accessors are named IpModel but read and write the ipMode field, so JavaBeans-style
     * tools see a property called ipModel.
     */
    public String getIpModel() {
        return ipMode;
    }

    public void setIpModel(String ipMode) {
        this.ipMode = ipMode;
    }

    public String getRealRouteModel() {
        return realRouteModel;
    }

    public void setRealRouteModel(String realRouteModel) {
        this.realRouteModel = realRouteModel;
    }
}

/*
 * Collects the settings of one WAN connection: route mode, VLAN, IP mode, NAT, static addressing
 * and DNS, user name and password, four port-binding flags and several act_ and state strings.
 * Setters store the argument as given and getters return it, with no validation and no link
 * between fields, so the caller must keep related values such as vlanEnable and vlanId consistent.
 * Booleans start false, ipver starts as "1" and every other field starts null.
 */
package com.dalrevex.sdk_1000.pojo.onutest;

public class WanConfigInfo {
    private String routeModel;//上网方式 PPPOE IPOE桥接
    /**
     * vlanEnable and vlanId are independent: a false flag does not clear vlanId, and setting an id
     * does not turn the flag on.
     */
    private boolean vlanEnable;//VLAN 是否开启
    private String vlanId;//Vlan Identifier
    private String vlan8021p;// VLAN 8021P
    private String ipMode;// IP模式
    /**
     * Defaults to false, so NAT reads as off until setNat(true) is called.
     */
    private boolean nat;//是否NAT
    private String ipaddress;
    private String mask;
    private String gate;
    private String dns;
    private String backDns;
    private String userName;
    private  String password;
    /**
     * routeName, wanIfName and wanCurName are three separate strings with no link between them.
     */
    private String routeName;
    private String wanIfName;

    /**
     * The act_ fields keep the underscore in their accessor names (getAct_oid, setAct_inst0 and so
     * on), so the bean property names include it too.
     */
    private String act_oid;
    private String act_inst0;
    private String act_inst1;
    private String act_inst2;
    private String serverName;
    /**
     * Kept as a String rather than a boolean, so whatever text the caller sets is returned
     * unchanged.
     */
    private String oldEnblIgmp;
    private String curUpMode;
    private String wanCurName;

    public String getIpver() {
        return ipver;
    }

    public void setIpver(String ipver) {
        this.ipver = ipver;
    }

    /**
     * Declared after its accessors but initialized with each instance, so getIpver returns "1" on
     * a new object until setIpver replaces it.
     */
    private String ipver = "1";

    public String getWanCurName() {
        return wanCurName;
    }

    public void setWanCurName(String wanCurName) {
        this.wanCurName = wanCurName;
    }

    public String getCurUpMode() {
        return curUpMode;
    }

    public void setCurUpMode(String curUpMode) {
        this.curUpMode = curUpMode;
    }

    public String getOldEnblIgmp() {
        return oldEnblIgmp;
    }

    public void setOldEnblIgmp(String oldEnblIgmp) {
        this.oldEnblIgmp = oldEnblIgmp;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getWanIfName() {
        return wanIfName;
    }

    public void setWanIfName(String wanIfName) {
        this.wanIfName = wanIfName;
    }

    /**
     * The four bind flags are separate booleans, all false by default, and nothing enforces any
     * combination of them.
     */
    private boolean bindPort1;
    private boolean bindPort2;
    private boolean bindPort3;
    private boolean bindPort4;


    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    /**
     * upmodel and curUpMode are separate fields, and setting one leaves the other untouched.
     */
    private String upmodel;

    public String getUpmodel() {
        return upmodel;
    }

    public void setUpmodel(String upmodel) {
        this.upmodel = upmodel;
    }

    public String getRouteModel() {
        return routeModel;
    }

    public void setRouteModel(String routeModel) {
        this.routeModel = routeModel;
    }

    /**
     * serviceType has no default and is not derived from routeModel or any other field.
     */
    private String serviceType;

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public boolean isVlanEnable() {
        return vlanEnable;
    }

    public void setVlanEnable(boolean vlanEnable) {
        this.vlanEnable = vlanEnable;
    }

    public String getVlanId() {
        return vlanId;
    }

    public void setVlanId(String vlanId) {
        this.vlanId = vlanId;
    }

    public String getVlan8021p() {
        return vlan8021p;
    }

    public void setVlan8021p(String vlan8021p) {
        this.vlan8021p = vlan8021p;
    }

    public String getIpMode() {
        return ipMode;
    }

    public void setIpMode(String ipMode) {
        this.ipMode = ipMode;
    }

    public boolean isNat() {
        return nat;
    }

    public void setNat(boolean nat) {
        this.nat = nat;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getGate() {
        return gate;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public String getBackDns() {
        return backDns;
    }

    public void setBackDns(String backDns) {
        this.backDns = backDns;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAct_oid() {
        return act_oid;
    }

    public void setAct_oid(String act_oid) {
        this.act_oid = act_oid;
    }

    public String getAct_inst0() {
        return act_inst0;
    }

    public void setAct_inst0(String act_inst0) {
        this.act_inst0 = act_inst0;
    }

    public String getAct_inst1() {
        return act_inst1;
    }

    public void setAct_inst1(String act_inst1) {
        this.act_inst1 = act_inst1;
    }

    public String getAct_inst2() {
        return act_inst2;
    }

    public void setAct_inst2(String act_inst2) {
        this.act_inst2 = act_inst2;
    }

    /*****bind******/

    public boolean isBindPort1() {
        return bindPort1;
    }

    public void setBindPort1(boolean bindPort1) {
        this.bindPort1 = bindPort1;
    }

    public boolean isBindPort2() {
        return bindPort2;
    }

    public void setBindPort2(boolean bindPort2) {
        this.bindPort2 = bindPort2;
    }

    public boolean isBindPort3() {
        return bindPort3;
    }

    public void setBindPort3(boolean bindPort3) {
        this.bindPort3 = bindPort3;
    }

    public boolean isBindPort4() {
        return bindPort4;
    }

    public void setBindPort4(boolean bindPort4) {
        this.bindPort4 = bindPort4;
    }
}

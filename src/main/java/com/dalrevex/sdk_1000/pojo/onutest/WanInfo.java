/*
 * Holds a gateway, a mask and primary and backup DNS as strings, alongside a list of
 * ConnectWanInfo entries.
 */
package com.dalrevex.sdk_1000.pojo.onutest;

import java.util.List;

public class WanInfo {

    private String netgate;//默认route
    private String mask;
    private String dns;
    private String backDns;

    /**
     * Null until setConnectWanInfos is called. The getter returns the stored list itself, so
     * changes made through it are seen by this object.
     */
    private List<ConnectWanInfo> connectWanInfos;

    public List<ConnectWanInfo> getConnectWanInfos() {
        return connectWanInfos;
    }

    public void setConnectWanInfos(List<ConnectWanInfo> connectWanInfos) {
        this.connectWanInfos = connectWanInfos;
    }

    public String getNetgate() {
        return netgate;
    }

    public void setNetgate(String netgate) {
        this.netgate = netgate;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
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
}

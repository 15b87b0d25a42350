/*
 * Carries DHCP pool settings (enabled flag, start and end address, pool mask) and an interface
 * address and mask, all stored as unchecked strings.
 */
package com.dalrevex.sdk_1000.pojo.onutest;

public class DhcpInfo {
    /**
     * Defaults to false until setDhcpEnable is called.
     */
    private boolean dhcpEnable;
    private String  dhcpStartIp;
    private String  dhcpEndIp;
    private String  dhcpMask;
    /**
     * Public and also reachable through accessors, so direct writes and setIpAddress change the
     * same value.
     */
    public String  ipAddress;
    private String  mask;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public boolean isDhcpEnable() {
        return dhcpEnable;
    }

    public void setDhcpEnable(boolean dhcpEnable) {
        this.dhcpEnable = dhcpEnable;
    }

    public String getDhcpStartIp() {
        return dhcpStartIp;
    }

    public void setDhcpStartIp(String dhcpStartIp) {
        this.dhcpStartIp = dhcpStartIp;
    }

    public String getDhcpEndIp() {
        return dhcpEndIp;
    }

    public void setDhcpEndIp(String dhcpEndIp) {
        this.dhcpEndIp = dhcpEndIp;
    }

    public String getDhcpMask() {
        return dhcpMask;
    }

    public void setDhcpMask(String dhcpMask) {
        this.dhcpMask = dhcpMask;
    }
}

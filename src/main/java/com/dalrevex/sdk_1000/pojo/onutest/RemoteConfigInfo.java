/*
 * Holds three remote-configuration settings as strings: the service config type, the info report
 * and the ITMS connect type. Each has a plain getter and setter with no checks, and each is null
 * until set.
 */
package com.dalrevex.sdk_1000.pojo.onutest;

public class RemoteConfigInfo {

    private String serviceConfigType;
    private String infoReport;
    private String itmsConnectType;

    public String getServiceConfigType() {
        return serviceConfigType;
    }

    public void setServiceConfigType(String serviceConfigType) {
        this.serviceConfigType = serviceConfigType;
    }

    public String getInfoReport() {
        return infoReport;
    }

    public void setInfoReport(String infoReport) {
        this.infoReport = infoReport;
    }

    public String getItmsConnectType() {
        return itmsConnectType;
    }

    public void setItmsConnectType(String itmsConnectType) {
        this.itmsConnectType = itmsConnectType;
    }
}

/*
 * Plain holder of five strings about the ONU, each with a getter and a setter and no checks. Every
 * field is null until its setter runs, so readers must allow for null. Nothing here parses a
 * reply; whatever builds it fills it through the setters.
 */
package com.dalrevex.sdk_1000.pojo.onutest;

/**
 * The ONU's identity as its device-info reply gives it.
 */
public class DeviceInfo {

    private String productClass;
    private String manufacturerOUI;
    private String hardwareVersion;
    private String softwareVersion;
    private String additionalsoftwareVersion;

    public String getProductClass() {
        return productClass;
    }

    public void setProductClass(String productClass) {
        this.productClass = productClass;
    }

    public String getManufacturerOUI() {
        return manufacturerOUI;
    }

    public void setManufacturerOUI(String manufacturerOUI) {
        this.manufacturerOUI = manufacturerOUI;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getAdditionalsoftwareVersion() {
        return additionalsoftwareVersion;
    }

    public void setAdditionalsoftwareVersion(String additionalsoftwareVersion) {
        this.additionalsoftwareVersion = additionalsoftwareVersion;
    }
}

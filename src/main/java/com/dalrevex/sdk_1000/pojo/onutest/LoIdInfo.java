/*
 * Groups the onuSn, loId, password, snPwd and mac strings with plain accessors. Nothing is
 * validated, and each field is null until set.
 */
package com.dalrevex.sdk_1000.pojo.onutest;

public class LoIdInfo {

    private String  onuSn;
    private  String loId;
    /**
     * password and snPwd are separate fields with their own accessors, and neither is derived from
     * the other.
     */
    private String password;
    private String snPwd;

    private String mac;


    public String getOnuSn() {
        return onuSn;
    }

    public void setOnuSn(String onuSn) {
        this.onuSn = onuSn;
    }


    public String getLoId() {
        return loId;
    }

    public void setLoId(String loId) {
        this.loId = loId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSnPwd() {
        return snPwd;
    }

    public void setSnPwd(String snPwd) {
        this.snPwd = snPwd;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}

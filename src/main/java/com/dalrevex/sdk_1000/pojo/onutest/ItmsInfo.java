/*
 * Holds ACS connection settings and connection-request credentials as strings, stored and returned
 * without checks; unset fields are null.
 */
package com.dalrevex.sdk_1000.pojo.onutest;

public class ItmsInfo {

    /**
     * Public and also reachable through getAcsURL and setAcsURL, so direct field writes and setter
     * calls change the same value.
     */
    public String acsURL;
    private String acsUser;
    private String acsPwd;
    private String connReqUser;
    private String connReqPwd;

    public String getAcsURL() {
        return acsURL;
    }

    public void setAcsURL(String acsURL) {
        this.acsURL = acsURL;
    }

    public String getAcsUser() {
        return acsUser;
    }

    public void setAcsUser(String acsUser) {
        this.acsUser = acsUser;
    }

    public String getAcsPwd() {
        return acsPwd;
    }

    public void setAcsPwd(String acsPwd) {
        this.acsPwd = acsPwd;
    }

    public String getConnReqUser() {
        return connReqUser;
    }

    public void setConnReqUser(String connReqUser) {
        this.connReqUser = connReqUser;
    }

    public String getConnReqPwd() {
        return connReqPwd;
    }

    public void setConnReqPwd(String connReqPwd) {
        this.connReqPwd = connReqPwd;
    }
}

/*
 * Plain holder for an update's code and update type strings, each null until its setter is called.
 */
package com.brarero.otdr_1000;

public class Version {
    private String code;
    private String updatetype;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUpdatetype() {
        return updatetype;
    }

    public void setUpdatetype(String updatetype) {
        this.updatetype = updatetype;
    }
}

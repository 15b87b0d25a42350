/*
 * Pairs a tcont string with an allocid string and a validity flag kept as text.
 */
package com.dalrevex.sdk_1000.pojo.onutest;

public class TCout {

    private String tcont;
    private  String allocid;
    /**
     * Starts as "YES", so a new instance reads as valid until setValid stores another string.
     */
    private String valid = "YES";

    public String getTcont() {
        return tcont;
    }

    public void setTcont(String tcont) {
        this.tcont = tcont;
    }

    public String getAllocid() {
        return allocid;
    }

    public void setAllocid(String allocid) {
        this.allocid = allocid;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }
}

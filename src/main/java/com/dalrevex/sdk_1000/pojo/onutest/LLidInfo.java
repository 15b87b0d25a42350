package com.dalrevex.sdk_1000.pojo.onutest;

/**
 * One LLID entry of an EPON ONU's PON id reply.
 */
public class LLidInfo {

    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}

package com.dalrevex.sdk_1000.pojo;

/**
 * Body of the speed-test address request, sent as JSON: the field names are the wire names.
 */
public class GetAddressDTO {
    public String account;
    public String region;
    public int downBandWidth;
    public int upBandWidth;
}

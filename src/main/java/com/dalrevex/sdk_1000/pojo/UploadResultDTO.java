package com.dalrevex.sdk_1000.pojo;

/**
 * Speed-test result reported as JSON: the field names are the wire names.
 */
public class UploadResultDTO {
    public double downloadMax;
    public double downloadAvg;
    public double uploadMax;
    public double uploadAvg;
    public String account;
}

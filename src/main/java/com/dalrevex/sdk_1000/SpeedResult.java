/*
 * Plain record of public strings: account, order and initiation details with up and down speeds.
 */
package com.dalrevex.sdk_1000;

public class SpeedResult {
    public String account;
    public String order;
    public String initiationTime;
    public String initiationOrder;
    public String upSpeed;
    public String downSpeed;
}

/*
 * Plain holder of speed test result strings with no logic of its own; every field is public and
 * may stay null.
 */
package com.dalrevex.sdk_1000;

public class AverageResult {
    public String account;
    public String order;
    public String initiationTime;
    public String initiationOrder;
    public String downAverage;//平均下载速率
    public String upAverage;//平均上传速率
    public String downBandwidth;//下载速率峰值
    public String upBandwidth;//上传速率峰值
    public String queryAccount;


    @Override
    public String toString() {
        // Prints each field on its own line inside braces, with unset fields shown as 'null'
        // between quotes.
        return "AverageResult\n" +
                "{\n" +
                "account='" + account + '\'' +
                ", \norder='" + order + '\'' +
                ", \ninitiationTime='" + initiationTime + '\'' +
                ", \ninitiationOrder='" + initiationOrder + '\'' +
                ", \ndownAverage='" + downAverage + '\'' +
                ", \nupAverage='" + upAverage + '\'' +
                ", \ndownBandwidth='" + downBandwidth + '\'' +
                ", \nupBandwidth='" + upBandwidth + '\'' +
                ", \nqueryAccount='" + queryAccount + '\'' +
                " \n}";
    }
}

/*
 * Plain holder of nine public string fields with no validation; toString prints every field,
 * password included, as name='value', and unset fields appear as null.
 */
package com.dalrevex.sdk_1000;

public class Parameter {

    public String account;
    public String password;
    public String order;
    public String initiationTime;
    public String initiationOrder;
    public String up;
    public String city;
    public String mode;
    public String url;

    /**
     * Fields appear in declaration order, each quoted, for example account='x'.
     */
    @Override
    public String toString() {
        return "Parameter{" +
                "account='" + account + '\'' +
                ", password='" + password + '\'' +
                ", order='" + order + '\'' +
                ", initiationTime='" + initiationTime + '\'' +
                ", initiationOrder='" + initiationOrder + '\'' +
                ", up='" + up + '\'' +
                ", city='" + city + '\'' +
                ", mode='" + mode + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}

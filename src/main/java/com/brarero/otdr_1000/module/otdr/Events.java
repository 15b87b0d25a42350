/*
 * Holds one row of an event table as six display strings. The SmartTable annotation marks the
 * class for the table library's annotation-based rendering, with count turned off.
 */
package com.brarero.otdr_1000.module.otdr;

import com.bin.david.form.annotation.SmartTable;

@SmartTable(name = "表名", count = false)
public class Events {
    public String nomber;
    public String type;
    public String distance;
    public String loss;
    public String relflect;
    public String tLoss;

    public Events(String nomber, String type, String distance, String loss, String relflect, String tLoss) {
        this.nomber = nomber;
        this.type = type;
        this.distance = distance;
        this.loss = loss;
        this.relflect = relflect;
        this.tLoss = tLoss;
    }
}

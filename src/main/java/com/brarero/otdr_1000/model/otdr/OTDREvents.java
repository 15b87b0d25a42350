/*
 * One row of an event table built with the SmartTable annotation, which names the table and sets
 * count to false; every measured value is stored as preformatted text.
 */
package com.brarero.otdr_1000.model.otdr;

import com.bin.david.form.annotation.SmartTable;

@SmartTable(name = "表名", count = false)
public class OTDREvents {
    /**
     * The constructor does not set isSelected or state, so they start as false and 0.
     */
    public boolean isSelected;
    public int state;
    public String number;
    public String type;
    public String distance;
    public String loss;
    public String attenCoofficent;
    public String relflect;
    public String tLoss;

    public OTDREvents(String number, String type, String distance, String loss, String attenCoofficent, String relflect, String tLoss) {
        this.number = number;
        this.type = type;
        this.distance = distance;
        this.loss = loss;
        this.attenCoofficent = attenCoofficent;
        this.relflect = relflect;
        this.tLoss = tLoss;

    }

}

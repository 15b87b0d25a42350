/*
 * Holds one row of an OTDR result table as six strings, all set together by the constructor and
 * each readable and replaceable through its own getter and setter. No value is parsed or checked,
 * so each field keeps whatever text or null the caller passed in.
 */
package com.dalrevex.sdk_1000.pojo.otdr;

public class OTDRTableDTO {
    private String nomber;
    private String type;
    private String distance;
    private String loss;
    private String relflect;
    private String tLoss;

    public OTDRTableDTO(String nomber, String type, String distance, String loss, String relflect, String tLoss) {
        this.nomber = nomber;
        this.type = type;
        this.distance = distance;
        this.loss = loss;
        this.relflect = relflect;
        this.tLoss = tLoss;
    }

    public String getNomber() {
        return nomber;
    }

    public void setNomber(String nomber) {
        this.nomber = nomber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLoss() {
        return loss;
    }

    public void setLoss(String loss) {
        this.loss = loss;
    }

    public String getRelflect() {
        return relflect;
    }

    public void setRelflect(String relflect) {
        this.relflect = relflect;
    }

    /**
     * The accessor pair for tLoss keeps the lower-case t of the field name after get and set, so
     * callers must use gettLoss and settLoss.
     */
    public String gettLoss() {
        return tLoss;
    }

    public void settLoss(String tLoss) {
        this.tLoss = tLoss;
    }
}

/*
 * Serializable holder of four analysis thresholds with plain getters and setters; a new instance
 * starts at splice and connector loss 0.8, reflectivity -40 and total loss 3, and the setters
 * store any value without range checks.
 */
package com.brarero.otdr_1000.model;

import java.io.Serializable;

public class OTDRLightEyeParamsModel implements Serializable {
    private float spliceLoss=0.8f;
    private float connectorLoss=0.8f;
    /**
     * Negative by default, unlike the three loss values, which start positive.
     */
    private float reflectivity=-40f;
    private float totalLoss=3f;

    public float getSpliceLoss() {
        return spliceLoss;
    }

    public void setSpliceLoss(float spliceLoss) {
        this.spliceLoss = spliceLoss;
    }

    public float getConnectorLoss() {
        return connectorLoss;
    }

    public void setConnectorLoss(float connectorLoss) {
        this.connectorLoss = connectorLoss;
    }

    public float getReflectivity() {
        return reflectivity;
    }

    public void setReflectivity(float reflectivity) {
        this.reflectivity = reflectivity;
    }

    public float getTotalLoss() {
        return totalLoss;
    }

    public void setTotalLoss(float totalLoss) {
        this.totalLoss = totalLoss;
    }
}

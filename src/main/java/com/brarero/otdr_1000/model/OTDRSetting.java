package com.brarero.otdr_1000.model;

/**
 * One test range of the settings screens and the pulse widths it allows.
 */
public class OTDRSetting {

    /** In km; negative in metres (-500 is 500 m). */
    private int range;
    /** In ns. */
    private int[] pulsWidth;

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public int[] getPulsWidth() {
        return pulsWidth;
    }

    public void setPulsWidth(int[] pulsWidth) {
        this.pulsWidth = pulsWidth;
    }
}

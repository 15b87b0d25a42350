/*
 * Holds one menu entry: an icon resource id, a title string id and the activity class to open.
 */
package com.brarero.otdr_1000.module.main;

public class TitleDTO {

    public TitleDTO(int ic, int title, Class activity) {
        this.ic = ic;
        this.title = title;
        this.activity = activity;
    }

    public int ic;
    public int title;
    public Class activity;
}

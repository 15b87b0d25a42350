/*
 * Holds one firmware entry in mutable fields that are read and written only through plain getters
 * and setters, with no checks. A setter therefore stores null or any other value as given.
 */
package com.brarero.otdr_1000.model.upgrade;

/**
 * One firmware entry of the upgrade server's list (an "item" of FHO-1000_firmware.xml). The logs
 * start empty, as the list shows a log only when it is not "".
 */
public class FirmwareInfo {
    private String name;
    private String nameEn;
    private String type;
    private String desc;
    private String url;
    private String url1;
    /**
     * These two fields start as "" instead of null, while every other String field starts null
     * until its setter runs.
     */
    private String log = "";
    private String logEn = "";
    private String md5;
    private String filename;
    private String filename1;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl1() {
        return url1;
    }

    public void setUrl1(String url1) {
        this.url1 = url1;
    }

    public String getLog() {
        return log;
    }

    /**
     * Passing null here replaces the "" default, so a reader comparing against "" would no longer
     * see an empty log.
     */
    public void setLog(String log) {
        this.log = log;
    }

    public String getLogEn() {
        return logEn;
    }

    public void setLogEn(String logEn) {
        this.logEn = logEn;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFilename1(String filename1) {
        this.filename1 = filename1;
    }

    /**
     * check starts false, as a boolean field does by default.
     */
    public boolean isCheck() {
        return check;
    }
}

/*
 * Bundles one OTDR test result: a list of chart entries, a list of table rows, an integer link
 * type and a double distance, all set in the constructor and exposed through getters and setters.
 */
package com.dalrevex.sdk_1000.pojo.otdr;

import java.util.List;

public class TestOTDRResultInfo {

    private List<ODTRChartDTO> chartList;
    private List<OTDRTableDTO> tableList;
    private int linkType;
    private double distance;// 链路长度

    /**
     * Both list references are stored as given, with no copy or null check, so later changes the
     * caller makes to either list show through the getters.
     */
    public TestOTDRResultInfo(List<ODTRChartDTO> chartList, List<OTDRTableDTO> tableList, int linkType, double distance) {
        this.chartList = chartList;
        this.tableList = tableList;
        this.linkType = linkType;
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public List<ODTRChartDTO> getChartList() {
        return chartList;
    }

    public void setChartList(List<ODTRChartDTO> chartList) {
        this.chartList = chartList;
    }

    public List<OTDRTableDTO> getTableList() {
        return tableList;
    }

    public void setTableList(List<OTDRTableDTO> tableList) {
        this.tableList = tableList;
    }
}

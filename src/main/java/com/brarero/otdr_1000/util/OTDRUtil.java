/*
 * Sets the horizontal zoom of a LineChart and judges OTDR events. Each zoom method builds a Matrix
 * that scales only X, hands it to the chart's viewport handler, then animates and redraws.
 * getTLoss turns the key events of a parsed SOR file into positions, losses, reflectance values
 * and one-letter types, and passes them to TotalLossUtils. getEventPassOrFail compares one event's
 * values with the stored thresholds and returns 0 for a pass or a negative code.
 */
package com.brarero.otdr_1000.util;

import android.graphics.Matrix;

import com.github.mikephil.charting.charts.LineChart;
import com.brarero.otdr_1000.model.OTDRLightEyeParamsModel;
import com.dalrevex.sdk_1000.util.SORFileUtils;
import com.dalrevex.sdk_1000.util.TotalLossUtils;

public class OTDRUtil {

    public static void chartXZoom(LineChart mLineChart, int chartWidth, int xLength) {
        // The length is padded by a fixed 1528 (1568 - 40) before it is compared with the chart
        // width.
        float pxLength = xLength + 1568 - 40;
        float width = chartWidth;
        // 点数不足以充满图表时才放大
        float ratio = width / (pxLength >= width ? width : pxLength);
        // Example: width 1080 and xLength 0 give pxLength 1528, which is at least 1080, so the
        // ratio is 1 and nothing zooms. The ratio rises above 1 only when the padded length is
        // narrower than the chart.
        Matrix matrix = new Matrix();
        // 设置缩放比例
        matrix.postScale(ratio, 1f);
        //刷新图表
        mLineChart.getViewPortHandler().refresh(matrix, mLineChart, false);
        mLineChart.animateX(500);
        mLineChart.invalidate();
    }

    public static void chartXZoom(LineChart mLineChart, int xLength) {
        // getXZoom divides by 392 once the length reaches 392, so 784 gives zoom 2, and any
        // shorter length keeps zoom 1.
        float xZoom = getXZoom(xLength);
        // 设置缩放比例
        Matrix matrix = new Matrix();
        matrix.postScale(xZoom, 1f);
        //刷新图表
        mLineChart.getViewPortHandler().refresh(matrix, mLineChart, false);
        mLineChart.animateX(500);
        mLineChart.invalidate();
    }

    public static void chartInitZoom(LineChart mLineChart, float vDataSpacing, float displayAreaLength) {
        // 图表整体基准缩放
        float maxXZoom = 10;
        // The base zoom is 10 unless ten spacings overflow the area. Then the zoom is the area
        // divided by 4/3 of a spacing, so spacing 10 and area 50 give 50 / 13.33 = 3.75.
        if (vDataSpacing * 10f > displayAreaLength) {
            maxXZoom = displayAreaLength / (vDataSpacing * 4f / 3f);
        }
        Matrix m = new Matrix();
        // 设置缩放比例
        m.postScale(maxXZoom, 1f);
        //刷新图表
        mLineChart.getViewPortHandler().refresh(m, mLineChart, false);
        mLineChart.animateX(100);
        mLineChart.invalidate();
    }

    public static void chartXZoom(LineChart mLineChart, float endPos, float displayAreaLength) {
        // Zero becomes 1 so the divisions below never divide by zero.
        if (endPos == 0) {
            endPos = 1;
        }
        float xZoom = 1.0f;
        float distance = -1f;
        Matrix m = new Matrix();
        // An end point in the far half is zoomed by its distance from the area end and shifted
        // left by the area length. Area 100 with end 75 gives zoom 100 / 50 = 2 plus a shift of
        // -100; end 25 gives the same zoom with no shift. The scale is applied after the
        // translate, so the shift is scaled too.
        if (endPos > displayAreaLength / 2) {
            xZoom = displayAreaLength / ((displayAreaLength - endPos) * 2);
            distance = -displayAreaLength;
            m.postTranslate(distance, 0);
        } else {
            xZoom = displayAreaLength / (2 * endPos);
        }
        // 设置缩放比例
        m.postScale(xZoom, 1f);
        //刷新图表
        mLineChart.getViewPortHandler().refresh(m, mLineChart, false);
        mLineChart.animateX(100);
        mLineChart.invalidate();
    }

    public static float[] getTLoss(SORFileUtils.CSorFileBase sorFileBase) {
        int[] position = new int[sorFileBase.keyEvent.keyEventNum];
        float[] loss = new float[sorFileBase.keyEvent.keyEventNum];
        float[] refl = new float[sorFileBase.keyEvent.keyEventNum];
        String[] type = new String[sorFileBase.keyEvent.keyEventNum];
        boolean isExistSplice = false; //是否存在终点事件
        // This first pass only finds out whether any code contains E, which decides how F events
        // are labelled below.
        for (int i = 0; i < sorFileBase.keyEvent.keyEventNum; i++) {
            if (sorFileBase.keyEvent.vEvent.get(i).code.contains("E")) {
                isExistSplice = true;
                break;
            }
        }
        boolean isEndFlage = false; //是否已经出现终点标志
        int totalEvent = sorFileBase.keyEvent.keyEventNum;
        for (int i = 0; i < totalEvent; i++) {
            // Propagation time becomes a sample index: it is multiplied by 10000 and divided by
            // the first data spacing.
            position[i] = (int) (sorFileBase.keyEvent.vEvent.get(i).propagationTime * 10000f / sorFileBase.fixedParas.vDataSpacing[0]);
            loss[i] = sorFileBase.keyEvent.vEvent.get(i).eventLoss / 1000f;
            refl[i] = sorFileBase.keyEvent.vEvent.get(i).attenCoefficent / 1000f;
            // Letters are tested in the order S, E, F, G, so a code holding several takes the
            // first match, and a code with none leaves its type null.
            if (sorFileBase.keyEvent.vEvent.get(i).code.contains("S")) {
                type[i] = "S";
            } else if (sorFileBase.keyEvent.vEvent.get(i).code.contains("E")) {
                type[i] = "E";
                isEndFlage = true;
            } else if (sorFileBase.keyEvent.vEvent.get(i).code.contains("F")) {
                // F is relabelled G when there is no E anywhere or when an E came earlier, so only
                // F events before the first E stay F.
                if (!isExistSplice) {
                    type[i] = "G";
                } else {
                    if (isEndFlage) {
                        type[i] = "G";
                    } else {
                        type[i] = "F";
                    }
                }
            } else if (sorFileBase.keyEvent.vEvent.get(i).code.contains("G")) {
                type[i] = "G";
            }
        }
        float[] tLoss = TotalLossUtils.acountTotalLoss(sorFileBase.fixedParas.actualWavelength / 10, sorFileBase.fixedParas.groupIndex / 10, 100000000 / (2 * sorFileBase.fixedParas.vDataSpacing[0]), position, loss, refl, type);
        return tLoss;
    }

    public static int getEventPassOrFail(OTDRLightEyeParamsModel otdrLightEyeParams, Float locLossVal, Float tLossVal, Float reflVal, String eventType, int mode) {
        // Codes: 0 pass, -1 at or above the splice limit, -2 at or above the connector limit, -3
        // reflectance above its limit, -4 total loss at or above its limit, -5 both connector loss
        // and reflectance.
        int result = 0;
        if (eventType.equals("F")) {
            // Mode 1 checks F against the connector and reflectance limits. Any other mode checks
            // it only against the splice limit.
            if (mode == 1) {
                if (reflVal > otdrLightEyeParams.getReflectivity() && locLossVal >= otdrLightEyeParams.getConnectorLoss()) {
                    result = -5;
                } else {
                    if (locLossVal >= otdrLightEyeParams.getConnectorLoss()) {
                        result = -2;
                    } else if (reflVal > otdrLightEyeParams.getReflectivity()) {
                        result = -3;
                    }
                }
            } else {
                if (locLossVal >= otdrLightEyeParams.getSpliceLoss()) {
                    result = -1;
                }
            }
        } else if (eventType.equals("S")) {
            // For S, only mode 1 is judged; every other mode passes.
            if (mode == 1) {
                if (reflVal > otdrLightEyeParams.getReflectivity() && locLossVal >= otdrLightEyeParams.getConnectorLoss()) {
                    result = -5;
                } else {
                    if (locLossVal >= otdrLightEyeParams.getConnectorLoss()) {
                        result = -2;
                    } else if (reflVal > otdrLightEyeParams.getReflectivity()) {
                        result = -3;
                    }
                }
            }
        } else if (eventType.equals("E")) {
            // Only E reads tLossVal, and types other than F, S and E return 0. A null Float that a
            // branch reads throws NullPointerException on unboxing.
            if (tLossVal >= otdrLightEyeParams.getTotalLoss()) {
                result = -4;
            }
        }
        return result;
    }

    /**
     * 获取图表的缩放大小
     *
     * @param xLength X轴的长度
     */
    private static float getXZoom(int xLength) {
        float maxZoom = xLength >= 392 ? (float) xLength / 392 : 1;
        return maxZoom;
    }
}

// Part of a small stand-in for the MPAndroidChart library: draws each data set of a line chart
// as a plain polyline (with dots and values where the set asks for them).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChartRenderer {

    protected final LineChart mChart;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineChart chart) {
        mChart = chart;
    }

    public void drawData(Canvas c) {
        if (mChart.getData() == null) {
            return;
        }
        float density = mChart.getResources().getDisplayMetrics().density;
        for (LineDataSet set : mChart.getData().getDataSets()) {
            Path path = new Path();
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setTextSize(9 * density);
            for (int i = 0; i < set.getEntries().size(); i++) {
                Entry e = set.getEntries().get(i);
                float[] p = mChart.getPixel(e.getX(), e.getY());
                if (i == 0) {
                    path.moveTo(p[0], p[1]);
                } else {
                    path.lineTo(p[0], p[1]);
                }
                mRenderPaint.setStyle(Paint.Style.FILL);
                if (set.isDrawCirclesEnabled()) {
                    c.drawCircle(p[0], p[1], 3 * density, mRenderPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    c.drawText(String.valueOf(e.getY()), p[0], p[1] - 5 * density, mRenderPaint);
                }
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(set.getLineWidth() * density);
            c.drawPath(path, mRenderPaint);
        }
    }

    /** Drawn over the data; nothing in the plain chart. */
    public void drawExtras(Canvas c) {
    }
}

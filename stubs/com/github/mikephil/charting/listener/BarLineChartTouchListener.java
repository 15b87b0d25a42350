// Part of a small stand-in for the MPAndroidChart library: a finger dragged across a zoomed
// chart pans it.
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;

public class BarLineChartTouchListener implements View.OnTouchListener {

    private final LineChart mChart;
    private boolean dragging;
    private float lastX;

    public BarLineChartTouchListener(LineChart chart) {
        mChart = chart;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    Matrix matrix = new Matrix(mChart.getViewPortHandler().getMatrixTouch());
                    matrix.postTranslate(event.getX() - lastX, 0);
                    mChart.getViewPortHandler().refresh(matrix, mChart, true);
                }
                break;
            default:
                dragging = false;
        }
        lastX = event.getX();
        return true;
    }

    /** Ends the pan in progress: the view stays where it is until the next touch. */
    public void stopDeceleration() {
        dragging = false;
    }
}

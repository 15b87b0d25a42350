// Part of a small stand-in for the MPAndroidChart library: the chart's content area and the
// zoom/pan matrix applied to it (never zoomed out past the whole data, never panned off it).
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler {

    private final Matrix mMatrixTouch = new Matrix();
    private final RectF mContentRect = new RectF();
    private final float[] values = new float[9];

    public RectF getContentRect() {
        return mContentRect;
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    /** Takes newMatrix as the zoom/pan of the content, within its limits. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        limitTransAndScale();
        if (invalidate) {
            chart.invalidate();
        }
        return mMatrixTouch;
    }

    void limitTransAndScale() {
        mMatrixTouch.getValues(values);
        float scaleX = Math.max(1f, values[Matrix.MSCALE_X]);
        float scaleY = Math.max(1f, values[Matrix.MSCALE_Y]);
        float transX = Math.min(0f, Math.max(values[Matrix.MTRANS_X], -mContentRect.width() * (scaleX - 1)));
        float transY = Math.min(0f, Math.max(values[Matrix.MTRANS_Y], -mContentRect.height() * (scaleY - 1)));
        mMatrixTouch.setValues(new float[]{scaleX, 0, transX, 0, scaleY, transY, 0, 0, 1});
    }

    public float getScaleX() {
        mMatrixTouch.getValues(values);
        return values[Matrix.MSCALE_X];
    }
}

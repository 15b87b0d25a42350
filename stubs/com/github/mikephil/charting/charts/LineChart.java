// A small stand-in for the MPAndroidChart library (no registry serves it), written from this
// project's callers: a line chart that keeps its data, draws a grid with axis labels, its data
// sets as lines (through its renderer) and a border, and can be zoomed and panned through its
// view port matrix.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Locale;

public class LineChart extends View {

    protected LineData mData;
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Legend mLegend = new Legend();
    protected Description mDescription = new Description();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected LineChartRenderer mRenderer = new LineChartRenderer(this);
    protected BarLineChartTouchListener mChartTouchListener = new BarLineChartTouchListener(this);
    protected boolean mDrawBorders;
    protected float mBorderWidth = 1f;
    protected int mBorderColor = Color.BLACK;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
    }

    public void setData(LineData data) {
        mData = data;
    }

    public LineData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** In dp. */
    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /** The stand-in draws at once: it has no drawing animation. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /** Shows the whole data again. */
    public void fitScreen() {
        mViewPortHandler.refresh(new Matrix(), this, true);
    }

    /** Pans (at once) so that xValue is at the left edge of the content; the zoom stays. */
    public void moveViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        Matrix matrix = new Matrix(mViewPortHandler.getMatrixTouch());
        float[] left = getPixel(xValue, yValue);
        matrix.postTranslate(mViewPortHandler.getContentRect().left - left[0], 0);
        mViewPortHandler.refresh(matrix, this, true);
    }

    /** {xMin, xMax, yMin, yMax}: the data's, with the left axis's fixed bounds. */
    private float[] bounds() {
        float[] b = mData == null ? null : mData.getBounds();
        if (b == null) {
            b = new float[]{0, 1, 0, 1};
        }
        // Only the left axis's fixed bounds apply here, and the data's y range gets no extra
        // space; the library also honours the x axis's fixed bounds and pads the y range by 10% at
        // top and bottom.
        if (!Float.isNaN(mAxisLeft.getAxisMinimum())) {
            b[2] = mAxisLeft.getAxisMinimum();
        }
        if (!Float.isNaN(mAxisLeft.getAxisMaximum())) {
            b[3] = mAxisLeft.getAxisMaximum();
        }
        if (b[1] <= b[0]) {
            b[1] = b[0] + 1;
        }
        if (b[3] <= b[2]) {
            b[3] = b[2] + 1;
        }
        return b;
    }

    /** Where the value (x, y) is drawn, in the view's pixels. */
    public float[] getPixel(float x, float y) {
        float[] b = bounds();
        RectF content = mViewPortHandler.getContentRect();
        float[] p = {(x - b[0]) / (b[1] - b[0]) * content.width(), (1 - (y - b[2]) / (b[3] - b[2])) * content.height()};
        mViewPortHandler.getMatrixTouch().mapPoints(p);
        p[0] += content.left;
        p[1] += content.top;
        return p;
    }

    /** The values {x, y} drawn at the view's pixel (px, py). */
    public float[] getValues(float px, float py) {
        float[] b = bounds();
        RectF content = mViewPortHandler.getContentRect();
        Matrix inverse = new Matrix();
        mViewPortHandler.getMatrixTouch().invert(inverse);
        float[] p = {px - content.left, py - content.top};
        inverse.mapPoints(p);
        return new float[]{b[0] + p[0] / content.width() * (b[1] - b[0]), b[2] + (1 - p[1] / content.height()) * (b[3] - b[2])};
    }

    private void calculateOffsets() {
        boolean left = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled();
        boolean labels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float text = paint.getTextSize() + 6 * density;
        mViewPortHandler.getContentRect().set(left ? paint.measureText("000.0") + 4 * density : 4 * density,
                labels && !bottom ? text : 4 * density, getWidth() - 4 * density,
                getHeight() - (labels && bottom ? text : 4 * density));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calculateOffsets();
        mViewPortHandler.refresh(mViewPortHandler.getMatrixTouch(), this, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this chart still draws its axes over default 0 to 1 bounds, while the
        // library's chart draws only its no-data text in that case.
        super.onDraw(canvas);
        calculateOffsets();
        RectF content = mViewPortHandler.getContentRect();
        drawAxis(canvas, mXAxis, true);
        // The right axis and the legend are never drawn here, though both are enabled by default;
        // the library's chart draws them.
        drawAxis(canvas, mAxisLeft, false);
        canvas.save();
        canvas.clipRect(content);
        mRenderer.drawData(canvas);
        mRenderer.drawExtras(canvas);
        canvas.restore();
        if (mDrawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(null);
            paint.setColor(mBorderColor);
            paint.setStrokeWidth(mBorderWidth * density);
            canvas.drawRect(content, paint);
        }
        if (mDescription.isEnabled() && mDescription.getText() != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mDescription.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), content.right - 4 * density, content.bottom - 4 * density, paint);
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }

    /** Grid lines and labels of one axis, evenly over the content. */
    private void drawAxis(Canvas canvas, AxisBase axis, boolean horizontal) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        int count = axis.getLabelCount();
        // This draws exactly count labels at even steps over the content, with a fixed number of
        // decimals; the library picks rounded intervals near the asked count and formats the
        // labels to suit them.
        for (int i = 0; i < count; i++) {
            float x = content.left + content.width() * i / (count - 1);
            float y = content.bottom - content.height() * i / (count - 1);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(density / 2);
                paint.setColor(Color.GRAY);
                paint.setPathEffect(axis.getGridDashPathEffect());
                if (horizontal) {
                    canvas.drawLine(x, content.top, x, content.bottom, paint);
                } else {
                    canvas.drawLine(content.left, y, content.right, y, paint);
                }
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setPathEffect(null);
                paint.setColor(axis.getTextColor());
                if (horizontal) {
                    String label = String.format(Locale.US, "%.2f", getValues(x, 0)[0]);
                    float at = Math.min(Math.max(x - paint.measureText(label) / 2, 0), getWidth() - paint.measureText(label));
                    canvas.drawText(label, at, mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                            ? content.bottom + paint.getTextSize() + 2 * density : content.top - 4 * density, paint);
                } else {
                    String label = String.format(Locale.US, "%.1f", getValues(0, y)[1]);
                    canvas.drawText(label, content.left - paint.measureText(label) - 2 * density, y + paint.getTextSize() / 3, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger horizontal panning happens here; the library's listener also zooms by
        // pinch and double tap, highlights tapped values and lets a fling decelerate.
        return mChartTouchListener.onTouch(this, event);
    }
}

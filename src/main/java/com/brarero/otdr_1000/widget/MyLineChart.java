package com.brarero.otdr_1000.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dalrevex.sdk_1000.util.OTDRUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The OTDR trace chart. Besides the trace it shows the event marks (the selected one stands out)
 * and the A and B cursors: while setLineFlag has chosen one (1 A, 2 B), a touch puts it on the
 * trace point under the finger and, once both are placed, both cursors ([km, dB]) go to the
 * LineDataCallBack. With no cursor chosen a touch pans the chart.
 */
public class MyLineChart extends LineChart {

    /** The trace as [km, dB] per sample. */
    private List<Float[]> data = new ArrayList<>();
    /** Km between two samples. */
    private float sampleDistance;
    String[] eventArray = new String[0];
    List<Float[]> points = new ArrayList<>();
    int selected = -1;
    private int lineFlag;
    /** Cursors A and B as [km, dB], null where not placed. */
    public final List<Float[]> ABLine = Arrays.asList(null, null);
    private MyLineChartRenderer.LineDataCallBack lineDataCallBack;

    public MyLineChart(Context context) {
        super(context);
        mRenderer = new MyLineChartRenderer(this);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new MyLineChartRenderer(this);
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRenderer = new MyLineChartRenderer(this);
    }

    public void setData(List<Float[]> data) {
        this.data = data;
    }

    /**
     * indexN: group index times 10^4; sampleFreq in MHz. Together they give the distance between
     * samples (OTDRUtil.getDSP).
     */
    public void setParams(int indexN, int sampleFreq) {
        sampleDistance = OTDRUtil.getDSP(299792458L, indexN, sampleFreq);
    }

    /** The type letter of each event (S, F, E, G), drawn beside its mark. */
    public void setEventArray(String[] eventArray) {
        this.eventArray = eventArray;
    }

    /** The events as [km, dB], one mark each. */
    public void setPoint(List<Float[]> points) {
        this.points = points;
        invalidate();
    }

    /**
     * row: the event table's row, whose row 0 is the header; -1 (or 0) selects none.
     */
    public void setMarkPointSelected(int row) {
        selected = row > 0 ? row - 1 : -1;
        invalidate();
    }

    public int getLineFlag() {
        return lineFlag;
    }

    public void setLineFlag(int lineFlag) {
        this.lineFlag = lineFlag;
    }

    public void setLineDataCallBack(MyLineChartRenderer.LineDataCallBack lineDataCallBack) {
        this.lineDataCallBack = lineDataCallBack;
    }

    public BarLineChartTouchListener getChartTouchListener() {
        return mChartTouchListener;
    }

    /** Zooms to these scales of the whole trace, from its start. */
    public void setZoom(float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY);
        mViewPortHandler.refresh(matrix, this, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lineFlag == 0) {
            return super.onTouchEvent(event);
        }
        if (data.isEmpty() || sampleDistance <= 0) {
            return true;
        }
        int index = Math.round(getValues(event.getX(), event.getY())[0] / sampleDistance);
        Float[] sample = data.get(Math.max(0, Math.min(data.size() - 1, index)));
        ABLine.set(lineFlag == 1 ? 0 : 1, new Float[]{sample[0], sample[1]});
        invalidate();
        if (lineDataCallBack != null && ABLine.get(0) != null && ABLine.get(1) != null) {
            lineDataCallBack.onData(ABLine.get(0), ABLine.get(1));
        }
        return true;
    }
}

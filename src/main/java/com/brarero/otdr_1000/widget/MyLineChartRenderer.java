/*
 * Draws the event marks and the A/B cursors on top of the trace, in the drawExtras step of the
 * line chart renderer. For each entry of chart.points it draws a vertical tick and a label made of
 * the 1-based index followed by the event type. Then it draws the two cursors read from
 * chart.ABLine. One Paint is shared by every mark, and each mark sets its colour just before
 * drawing.
 */
package com.brarero.otdr_1000.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.renderer.LineChartRenderer;

/**
 * Draws, over the trace, the event marks of MyLineChart (number and type above a tick; the
 * selected one in orange) and its A (blue) and B (red) cursors.
 */
public class MyLineChartRenderer extends LineChartRenderer {

    /**
     * Both cursors as [distance km, dB], reported once both are placed.
     */
    public interface LineDataCallBack {
        void onData(Float[] aLine, Float[] bLine);
    }

    private final MyLineChart chart;
    /**
     * Shared by every tick, label and cursor. drawExtras resets its text size and stroke each
     * frame, so changes made to it elsewhere last only until the next draw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyLineChartRenderer(MyLineChart chart) {
        super(chart);
        this.chart = chart;
    }

    @Override
    public void drawExtras(Canvas c) {
        // Sizes are in dp and scaled by density. At density 2 the text is 20 px, and a tick runs
        // from 28 px above the point to 16 px below it.
        float density = chart.getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
        paint.setStrokeWidth(density);
        for (int i = 0; i < chart.points.size(); i++) {
            float[] p = chart.getPixel(chart.points.get(i)[0], chart.points.get(i)[1]);
            // chart.selected is compared with the index, so a value that names no point, such as
            // -1, leaves every mark white.
            paint.setColor(i == chart.selected ? Color.rgb(255, 140, 0) : Color.WHITE);
            c.drawLine(p[0], p[1] - 14 * density, p[0], p[1] + 8 * density, paint);
            // eventArray may be shorter than points or hold nulls. Such a point is labelled with
            // its number only: the third point reads "3".
            String type = i < chart.eventArray.length && chart.eventArray[i] != null ? chart.eventArray[i] : "";
            c.drawText((i + 1) + type, p[0] + 2 * density, p[1] - 16 * density, paint);
        }
        // ABLine must hold at least two entries. A null entry means that cursor is not placed, and
        // drawCursor skips it.
        drawCursor(c, chart.ABLine.get(0), "A", Color.rgb(30, 144, 255), density);
        drawCursor(c, chart.ABLine.get(1), "B", Color.RED, density);
    }

    private void drawCursor(Canvas c, Float[] line, String name, int color, float density) {
        if (line == null) {
            return;
        }
        RectF content = chart.getViewPortHandler().getContentRect();
        // Only the x pixel is used, because the cursor spans the full height of the content
        // rectangle whatever line[1] is.
        float x = chart.getPixel(line[0], line[1])[0];
        paint.setColor(color);
        c.drawLine(x, content.top, x, content.bottom, paint);
        c.drawText(name, x + 3 * density, content.top + 12 * density, paint);
    }
}

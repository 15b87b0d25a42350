/*
 * Draws a three-column status diagram: a rectangle on the left, an oval in the middle and a circle
 * on the right, each with a text label above it, joined by horizontal bars. onMeasure derives
 * every coordinate from the given width, and onDraw paints the columns from left to right.
 * setNetColor, setSourceColor or setAll switch the middle or right column between the good and
 * poor quality colors and request a redraw.
 */
package com.dalrevex.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dalrevex.sdk.R;

import java.math.BigDecimal;

public class NetworkTopologyView extends View {
    private Paint sourcePaint,netPaint,tvPaint,tvTextPaint;
    /**
     * The good-quality color is used by the left column and by both connector bars, and is the
     * default for the other two columns.
     */
    private int color_2 = getResources().getColor(R.color.quality_good);  //正常
    /**
     * These are the colors of the middle and right shapes and their labels; only the setters below
     * change them.
     */
    private int netColor = color_2,sourceColor = color_2;


    private int mWidth;
    private int mHeight;

    private int averageWitdh = 0 ;
    private int topHeight = 0 ;
    private int shapeHeight = 0 ;
    private int shapeWidth = 0 ;
    private int shapeMarginLeft = 0 ;
    private int shapeMarginRight = 0 ;
    private int shapeMarginBottom = 0 ;

    public NetworkTopologyView(Context context) {
        super(context);
        init();
    }

    public NetworkTopologyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NetworkTopologyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        sourcePaint = new Paint();
        sourcePaint.setStyle(Paint.Style.FILL);
        sourcePaint.setStrokeJoin(Paint.Join.ROUND);

        netPaint = new Paint();
        netPaint.setStyle(Paint.Style.FILL);
        netPaint.setStrokeJoin(Paint.Join.ROUND);

        tvPaint = new Paint();
        tvPaint.setStyle(Paint.Style.FILL);
        tvPaint.setStrokeJoin(Paint.Join.ROUND);

        tvTextPaint = new Paint();
        tvTextPaint.setStyle(Paint.Style.FILL);
        tvTextPaint.setStrokeJoin(Paint.Join.ROUND);
        tvTextPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The width is rounded down to a multiple of 3 so the three columns are equal. For
        // example, 1000 becomes 999, which gives height 499, column width 333, shapes 266 wide
        // spanning y 199 to 398, and a left inset of 33.
        mWidth = mWidth - mWidth%3;//宽度取3的整数倍
        mHeight = new BigDecimal(mWidth).multiply(new BigDecimal(0.5)).intValue();
        averageWitdh = mWidth/3;
        topHeight = (int) (mHeight*0.4);
        shapeHeight = (int) (mHeight*0.4);
        shapeWidth = (int) (averageWitdh*0.8);
        shapeMarginBottom = topHeight+shapeHeight;
        shapeMarginLeft = (int) (averageWitdh*0.1);
        setMeasuredDimension(mWidth,mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters because each connector bar is painted before the shape to its right, so
        // the oval and the circle cover the bar ends.
        drawTV(canvas);
        drawNet(canvas);
        drawSource(canvas);
    }


    private void drawSource(Canvas canvas){
        sourcePaint.setColor(sourceColor);
        // The circle is centred in the third column (x 832 for width 999) with a radius of 30% of
        // a column, and sits slightly lower than the other shapes, at 60% of the height.
        float cX = (float) (averageWitdh*2+averageWitdh/2) ;
        float cY = (float) (mHeight*0.6) ;
        float radius = (float) (averageWitdh*0.3) ;
        canvas.drawCircle(cX,cY,radius,sourcePaint);
        drawText("视频源",canvas,(float) (averageWitdh*2+averageWitdh/2),sourceColor);
    }


    private void drawNet(Canvas canvas){
        netPaint.setStrokeWidth(6);
        netPaint.setColor(color_2);
        // In the 999-wide example this bar runs from 332 to 898 at the shapes' vertical middle (y
        // 298), and it keeps the good color whatever netColor is.
        canvas.drawLine(shapeMarginLeft+shapeMarginLeft+shapeWidth,topHeight+shapeHeight/2,averageWitdh+shapeMarginLeft+shapeWidth+shapeWidth,topHeight+shapeHeight/2,netPaint);//横线
        netPaint.setColor(netColor);
        canvas.drawOval(new RectF(shapeMarginLeft+averageWitdh,topHeight,shapeMarginLeft+averageWitdh+shapeWidth,shapeMarginBottom),netPaint);//椭圆
        drawText("网络",canvas,(float) (averageWitdh+averageWitdh/2),netColor);
    }

    private void drawTV(Canvas canvas){
        tvPaint.setStrokeWidth(6);
        tvPaint.setColor(color_2);
        // This bar starts at the rectangle's right edge, running from 299 to 565 in the example,
        // and its right part lies under the oval drawn afterwards.
        canvas.drawLine(shapeMarginLeft+shapeWidth,topHeight+shapeHeight/2,shapeMarginLeft+shapeWidth+shapeWidth,topHeight+shapeHeight/2,tvPaint);//横线
        tvPaint.setColor(color_2);
        canvas.drawRect(shapeMarginLeft,topHeight,shapeMarginLeft+shapeWidth,shapeMarginBottom,tvPaint);//长方形
        drawText("STB/TV",canvas,averageWitdh/2,color_2);
    }

    private void drawText(String text,Canvas canvas,float cx,int color){
        // Text is 12% of the view height. The baseline sits at half the top band plus half the
        // font height, and x is shifted left by half the measured width so the label centres on
        // cx.
        tvTextPaint.setTextSize((float) (mHeight*0.4*0.3));
        tvTextPaint.setColor(color);
        Paint.FontMetrics fontMetrics = tvTextPaint.getFontMetrics();
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;
        float textWidth = tvTextPaint.measureText(text);
        canvas.drawText(text, cx - textWidth/2, topHeight/2+ fontHeight/2, tvTextPaint);//text文字，x起始位置，y起始位置,tvTextPaint画笔
    }

    public void setNetColor(boolean isDiff){
        if (isDiff){
            netColor = getResources().getColor(R.color.quality_poor);
        }else {
            netColor = color_2;
        }
        // postInvalidate lets these setters be called from a non-UI thread, and the new color
        // shows on the next draw.
        postInvalidate();
    }

    public void setSourceColor(boolean isDiff){
        if (isDiff){
            sourceColor = getResources().getColor(R.color.quality_poor);
        }else {
            sourceColor = color_2;
        }
        postInvalidate();
    }

    /**
     * Passing true paints both the middle and right columns in the poor color, and false restores
     * both to the good color.
     */
    public void setAll(boolean isDiff){
        setNetColor(isDiff);
        setSourceColor(isDiff);
    }
}

/*
 * Shows four quality grades as a row of equally wide text cells and highlights at most one of
 * them. onMeasure splits the width into four square cells, onDraw writes each label centred in its
 * cell using that cell's color field, and setSelct recolors the fields and requests a redraw.
 */
package com.dalrevex.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dalrevex.sdk.R;

/**
 * 视频质量等级
 */
public class VideoLevel extends View {

    //优 、良、中、差
    public static final int TYPE_EXCELLENT = 1;
    public static final int TYPE_GOOD = 2;
    public static final int TYPE_PARTIALLY = 3;
    public static final int TYPE_NOT_SATISFACTORY = 4;


    private int mWidth = 0;
    private int mHeight = 0;
    private int textSize = 0;
    /**
     * Width of one cell, a quarter of the view width, which is also used as the view height.
     */
    private int width = 0;

    private Paint textPaint;

    private int defaultColor = getResources().getColor(R.color.gray);  //默认颜色
    private int selectColor = getResources().getColor(R.color.green);  //选中颜色

    //初始化字体颜色
    private int excellentColor = defaultColor;
    private int goodColor = defaultColor;
    private int partiallyColor = defaultColor;
    private int notSatisfactoryColor = defaultColor;


    public VideoLevel(Context context) {
        super(context);
        init();
    }

    public VideoLevel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoLevel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){}


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        // For example, width 400 gives four 100-pixel cells, height 100 and text size 60.
        width = mWidth/4;
        mHeight = width;
        textSize = (int) (mHeight*0.6);
        setMeasuredDimension(mWidth,mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeJoin(Paint.Join.ROUND);// 设置外边框

        textPaint.setTextSize(textSize);//设置字体
        textPaint.setColor(excellentColor);//颜色
        Paint.FontMetrics metrics=textPaint.getFontMetrics();
        float fontHeight=metrics.descent-metrics.ascent;
        String text = "优";

        float textWidth = textPaint.measureText(text);
        // x centres the label in cell 0, and the baseline is one font height (descent minus
        // ascent) down from the top, so the glyphs fit inside the cell.
        canvas.drawText(text, (width - textWidth) / 2, fontHeight, textPaint);

        text = "良";
        textWidth = textPaint.measureText(text);
        textPaint.setColor(goodColor);//颜色
        // Each later label adds its cell offset, width × index, to the same centring.
        canvas.drawText(text, width+(width - textWidth) / 2, fontHeight, textPaint);


        text = "中";
        textWidth = textPaint.measureText(text);
        textPaint.setColor(partiallyColor);//颜色
        canvas.drawText(text, width*2+(width - textWidth) / 2, fontHeight, textPaint);

        text = "差";
        textWidth = textPaint.measureText(text);
        textPaint.setColor(notSatisfactoryColor);//颜色
        canvas.drawText(text, width*3+(width - textWidth) / 2, fontHeight, textPaint);
    }


    public void setSelct(int position){
        //初始话颜色
        excellentColor = goodColor = partiallyColor = notSatisfactoryColor = defaultColor;
        //设置选中的颜色
        switch (position) {
            case TYPE_EXCELLENT:
                excellentColor = selectColor;
                break;
            case TYPE_GOOD:
                goodColor = selectColor;
                break;
            case TYPE_PARTIALLY:
                partiallyColor = selectColor;
                break;
            case TYPE_NOT_SATISFACTORY:
                notSatisfactoryColor = selectColor;
                break;
        }
        // postInvalidate allows the selection to be changed from a non-UI thread.
        postInvalidate();
    }

}

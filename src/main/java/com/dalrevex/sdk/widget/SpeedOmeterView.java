/*
 * Draws a semicircular speed gauge whose needle angle is animated from speed values. onMeasure
 * fixes the height at half the width and puts the pivot near the bottom centre. onDraw paints the
 * rings, the unit caption, 13 long and 12 short ticks, labels 0 to 120 in steps of 10, and finally
 * the needle rotated by mAngle. movePointer turns a speed into a target angle and animates mAngle
 * toward it; the public speed and measurement methods all go through it, and startAutoSpeed feeds
 * it random speeds through a Handler once a second.
 */
package com.dalrevex.sdk.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.dalrevex.sdk.R;

import java.math.BigDecimal;
import java.util.Random;

/**
 * 仪表盘
 */
public class SpeedOmeterView extends View {

    private float mCX, mCY;// x,y中心点坐标

    private Paint grayPaint, strokePaint,textPaint;

    /**
     * Needle rotation is in degrees, clockwise from pointing left: 6 lines up with label 0 and 90
     * with label 60.
     */
    private float mAngle = 0;//仪表盘旋转角度

    private int mWidth;
    private int mHeight;

    //判断当前数值单位，true = 十兆单位，false = 兆
    private boolean isGigabit = false;
    /**
     * Holds the target angle of the last movePointer call, which becomes the start of the next
     * animation.
     */
    private float tmpValue = 0;

    private int textSize;

    /**
     * Degrees per displayed unit: labels are 10 units apart and ticks 14 degrees apart, so 14 / 10
     * = 1.4.
     */
    private float ff = 1.4f;//系数倍数

    public SpeedOmeterView(Context context) {
        super(context);
        init(context,null);
    }

    public SpeedOmeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public SpeedOmeterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context,AttributeSet attrs){
        if (attrs!=null){
            final TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.speedOmeterView);
            isGigabit = a.getBoolean(R.styleable.speedOmeterView_is_gigabit,false);//判断是否是千兆
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = mWidth/2;
        setMeasuredDimension(mWidth,mHeight);
        // For example, width 600 gives height 300, pivot (300, 285) and text size 20.
        mCX = new BigDecimal(mWidth).divide(new BigDecimal(2)).floatValue();//x中心点坐标
        mCY = new BigDecimal(mHeight).multiply(new BigDecimal(0.95)).floatValue();//y中心点坐标
        textSize = (int) (mCY/14);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setGigabit(boolean b){
        isGigabit = b;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        grayPaint = new Paint();
        grayPaint.setStyle(Paint.Style.FILL);//充满
        grayPaint.setStrokeJoin(Paint.Join.ROUND);// 设置外边框
        grayPaint.setAntiAlias(true);// 抗锯齿

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);// 设置外边框
        strokePaint.setAntiAlias(true);// 抗锯齿


        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeJoin(Paint.Join.ROUND);// 设置外边框
        textPaint.setAntiAlias(true);// 抗锯齿
        textPaint.setTextSize(textSize);//设置字体
        textPaint.setColor(getResources().getColor(R.color.white));//颜色


        drawFillCircle(canvas,1,grayPaint, R.color.gray);
        drawFillCircle(canvas,0.8f,grayPaint,R.color.color2);
        drawStrokeCircle(canvas,0.6f,strokePaint,R.color.yellow);
        drawFillCircle(canvas,0.2f,grayPaint,R.color.gray);

        String text = new String();
        if (isGigabit){
            text ="单位：x10mbps";
        }else {
            text="单位：mbps";
        }
        Paint.FontMetrics metrics=textPaint.getFontMetrics();
        float fontHeight=metrics.descent-metrics.ascent;
        float textWidth = textPaint.measureText(text);
        // The caption is centred on the pivot's x and drawn at 80% of the pivot height minus a
        // third of the font height.
        canvas.drawText(text, mCX - textWidth / 2, mCY*0.8f - fontHeight/3, textPaint);//text文字，x起始位置，y起始位置

        //画刻度
        grayPaint.setColor(getResources().getColor(R.color.white));
        canvas.save();//保存之前状态
        grayPaint.setStrokeWidth(3f);

        //添加上方长刻度
        drawLongScale(canvas);

        // One long tick is drawn straight up, then six more at 14-degree steps on each side,
        // reaching ±84 degrees. Each fan is wrapped in save and restore so the next fan starts
        // from vertical again.
        canvas.save();
        for (int i = 0; i < 6; i++) {
            canvas.rotate(14, mCX, mCY);//每格14度
            drawLongScale(canvas);
        }
        canvas.restore();//恢复到之前的一个save,进行旋转（整个canvas位置恢复）


        //反方向长刻度
        canvas.save();
        for (int i = 0; i < 6; i++) {
            canvas.rotate(-14, mCX, mCY);//每格14度
            drawLongScale(canvas);
        }
        canvas.restore();//恢复到之前的一个save,进行旋转（整个canvas位置恢复）

        canvas.save();
        // Short ticks start 7 degrees off vertical and then step by 14, landing at 7, 21 … 77
        // degrees, midway between the long ticks on each side.
        for (int i = 0; i < 6; i++) {
            int r = 14;
            if (i==0){//第一个短刻度偏移7度，位于两个长刻度之间
                r = 7;
            }
            canvas.rotate(r, mCX, mCY);
            drawShortScale(canvas);
        }
        canvas.restore();//恢复到之前的一个save,进行旋转（整个canvas位置恢复）



        canvas.save();
        for (int i = 0; i < 6; i++) {
            int r = -14;
            if (i==0){//第一个短刻度偏移7度，位于两个长刻度之间
                r = -7;
            }
            canvas.rotate(r, mCX, mCY);
            drawShortScale(canvas);
        }
        canvas.restore();//恢复到之前的一个save,进行旋转（整个canvas位置恢复）



        // Labels follow the same rotations as the long ticks: 60 at the top, 70 to 120 clockwise
        // and 50 down to 0 counterclockwise, each centred on its tick by its measured width.
        int value = 60;
        float width = textPaint.measureText(value+"");
        canvas.save();
        drawText(canvas,value+"",width,fontHeight);

        int v = value;
        for (int i = 0; i < 6; i++) {
            v += 10;
            width = textPaint.measureText(v+"");
            canvas.rotate(14, mCX, mCY);
            drawText(canvas,v+"",width,fontHeight);
        }
        canvas.restore();

        canvas.save();
        int v1 = value;
        for (int i = 0; i < 6; i++) {
            v1 -= 10;
            width = textPaint.measureText(v1+"");
            canvas.rotate(-14, mCX, mCY);
            drawText(canvas,v1+"",width,fontHeight);
        }
        canvas.restore();


        // This rotation starts from the unrotated state because every tick and label fan was
        // restored. The needle is drawn horizontally to the left of the pivot and then turned into
        // place.
        canvas.rotate(mAngle, mCX, mCY);//旋转仪表盘
        grayPaint.setColor(getResources().getColor(R.color.gray2));//颜色
        grayPaint.setStyle(Paint.Style.STROKE);
        grayPaint.setStrokeWidth(4);

        // The gray part runs from the pivot to 75% of mCX, and the red tip continues from there to
        // 20% of mCX.
        canvas.drawLine(mCX, mCY, new BigDecimal(mCX).multiply(new BigDecimal(0.75)).floatValue(), mCY, grayPaint);//灰色指针线

        grayPaint.setColor(getResources().getColor(R.color.red));//颜色
        canvas.drawLine(new BigDecimal(mCX).multiply(new BigDecimal(0.75)).floatValue(), mCY,
                new BigDecimal(mCX).multiply(new BigDecimal(0.2)).floatValue(), mCY, grayPaint);//红色指针线
    }

    //画表盘上方长刻度
    private void drawLongScale(Canvas canvas) {
        float startX = mCX;
        // The tick spans y from 44% of mCY up to 34% of mCX; with the pivot at (300, 285) that is
        // 125.4 to 102.
        float startY = new BigDecimal(mCY).multiply(new BigDecimal(0.44)).floatValue();
        float stopX = mCX;
        float stopY = new BigDecimal(mCX).multiply(new BigDecimal(0.34)).floatValue();
        canvas.drawLine(startX, startY, stopX, stopY, grayPaint);
    }

    //画表盘上方短刻度
    private void drawShortScale(Canvas canvas) {
        float startX = mCX;
        // The short tick runs from 40% of mCY to 35% of mCX, for example 114 to 105 for pivot
        // (300, 285).
        float startY = new BigDecimal(mCY).multiply(new BigDecimal(0.4)).floatValue();
        float stopX = mCX;
        float stopY = new BigDecimal(mCX).multiply(new BigDecimal(0.35)).floatValue();
        canvas.drawLine(startX, startY, stopX, stopY, grayPaint);
    }

    private void drawText(Canvas canvas,String s,float width,float height){
        float aX = mCX - width / 2;
        // The baseline is at y = 0.3 × mCX, for example 90 for mCX 300, just above the long tick
        // tops at 102, so after rotation each label sits outside its tick.
        float aY =  new BigDecimal(mCX).multiply(new BigDecimal(0.3)).floatValue();
        canvas.drawText(s,aX,aY,textPaint);//text文字，x起始位置，y起始位置,textpaint画笔
    }

    public void movePointer(float fa) {//输入值为mbps
        float tV = 0;//实际值
        // The angle is 6 + speed × 1.4, with the speed divided by 10 in gigabit mode. So 0 gives 6
        // (label 0), and 60 mbps gives 90 (straight up, label 60), as does 600 in gigabit mode. -6
        // is a reset code that returns the needle to 0, pointing left.
        if (fa==0){
            if (isGigabit){
                tV = 6 + fa / 10;
            }else {
                tV = 6 + fa;
            }
        }else if (fa==-6){
            tV = 0;//重置指针
        }else {
            if (isGigabit){
                tV = (fa / 10)*ff + 6;
            }else {
                tV = fa*ff + 6;
            }
        }
        // The animation runs for 800 ms from the previous target, not from the angle currently
        // shown, and each frame stores the value in mAngle and requests a redraw.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(tmpValue, tV);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                mAngle = f;
                postInvalidate();
            }
        });
        valueAnimator.setDuration(800);
        valueAnimator.start();
        tmpValue = tV;
    }


    /***
     * 此处速度为mbps
     */
    public void speed(float currentSpeed){//输入单位Mbps
        movePointer(currentSpeed);
    }


    /**
     * 开始测试
     */
    public void startSpeedMeasurement() {
        movePointer(0);
    }

    /**
     * 停止测试
     */
    public void stopSpeedMeasurement() {
        movePointer(0);
    }

    /**
     * 结束测试
     */
    public void endSpeedMeasurement() {
        // -6 is the reset code handled in movePointer, not a speed.
        movePointer(-6);//为了达到重置的效果
    }

    public void speedMeasurement(float speed) {
        movePointer(speed);
    }
    private volatile boolean isRunning = false;
    private boolean autoSpeedPaused = false;

    /**
     * Starts a thread that keeps posting a random speed to the handler once a second until
     * isRunning is cleared.
     */
    public void startAutoSpeed(){
        isRunning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRunning){
                    Random random = new Random();
                    // nextInt(120) already yields 0 to 119, so the % 121 and + 0 leave that range
                    // unchanged.
                    int i = random.nextInt(120) % (120 - 0 + 1) + 0;
                    handler.sendEmptyMessage(i);
                    SystemClock.sleep(1000);
                }
            }
        }).start();
    }

    public void stopAutoSpeed(){
        isRunning = false;
        // Clearing autoSpeedPaused stops a later reattach from restarting the feed.
        autoSpeedPaused = false;
        stopSpeedMeasurement();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The random feed resumes only if it was running when the view was detached.
        if (autoSpeedPaused){
            autoSpeedPaused = false;
            startAutoSpeed();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The loop is stopped but the view remembers it was running, and pending speed messages
        // are dropped so the needle does not move while detached.
        if (isRunning){
            isRunning = false;
            autoSpeedPaused = true;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * No Looper is passed, so messages run on the looper of the thread that constructs the view;
     * msg.what carries the speed in mbps.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            speedMeasurement(msg.what);
        }
    };


    /**
     * The radius is a fraction of mCY, the distance from the pivot to the top edge, so value 1
     * touches the top edge and 0.8, 0.6 and 0.2 give the inner rings.
     */
    private void drawFillCircle(Canvas canvas,float value,Paint paint,int colorId){
        paint.setColor(getResources().getColor(colorId));
        canvas.drawCircle(mCX, mCY, new BigDecimal(mCY).multiply(new BigDecimal(value)).floatValue(), paint);
    }

    /**
     * Uses the same geometry as drawFillCircle; the outline comes from the STROKE style of the
     * paint passed in.
     */
    private void drawStrokeCircle(Canvas canvas,float value,Paint paint,int colorId){
        paint.setColor(getResources().getColor(colorId));
        canvas.drawCircle(mCX, mCY, new BigDecimal(mCY).multiply(new BigDecimal(value)).floatValue(), paint);

    }


}

/*
 * Image view that dims itself while pressed: a touch down scales its colors to half brightness,
 * and a release or cancel restores full brightness. An optional norBackGround attribute supplies
 * its starting image.
 */
package com.brarero.otdr_1000.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.brarero.otdr_1000.R;

public class ReplaceSelectorImageView extends androidx.appcompat.widget.AppCompatImageView {
    private int norResId = 0;

    public ReplaceSelectorImageView(Context context) {
        this(context, (AttributeSet) null, 0);
    }

    public ReplaceSelectorImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ReplaceSelectorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.ReplaceSelectorImageView);
        // getResourceId gives 0 when the attribute is absent, so the check below skips
        // setImageResource and leaves any image the super constructor set.
        norResId = typedArray.getResourceId(R.styleable.ReplaceSelectorImageView_norBackGround,0);
        typedArray.recycle();
        if (norResId!=0){
            setImageResource(norResId);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true always keeps the gesture here, so ACTION_UP or ACTION_CANCEL arrives after
        // ACTION_DOWN and restores full brightness.
        super.onTouchEvent(event);
        // super.onTouchEvent runs first so normal click handling still happens; its result is
        // ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            changeLight(.5f);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            changeLight(1f);
        }
        return true;   //注意，需要返回true
    }

    //滤镜效果，图片点击有按效果
    private void changeLight(Float aFloat) {
        // setScale multiplies red, green and blue by the factor and keeps alpha at 1, so 0.5 turns
        // a channel value of 200 into 100. The paint passed with the hardware layer applies this
        // filter to the whole view.
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setScale(aFloat, aFloat, aFloat, 1.0f); // 控制亮度缩放到xxx并显示
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        this.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

}

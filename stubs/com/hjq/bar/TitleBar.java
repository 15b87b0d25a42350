// A small stand-in for the TitleBar library's TitleBar, written from this project's callers: a bar
// for layouts showing a left item (text and/or icon), a centred title and a right item, whose
// left and right clicks go to an OnTitleBarListener.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        leftView = item(a.getString(R.styleable.TitleBar_leftTitle), Gravity.START, padding);
        leftView.setCompoundDrawablesWithIntrinsicBounds(a.getDrawable(R.styleable.TitleBar_leftIcon), null, null, null);
        // The title takes no clicks here; the library's TitleBar passes title clicks to the
        // listener's onTitleClick.
        titleView = item(a.getString(R.styleable.TitleBar_title), Gravity.CENTER, padding);
        titleView.setTextSize(18);
        rightView = item(a.getString(R.styleable.TitleBar_rightTitle), Gravity.END, padding);
        rightView.setCompoundDrawablesWithIntrinsicBounds(null, null, a.getDrawable(R.styleable.TitleBar_rightIcon), null);
        a.recycle();
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        leftView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClick(this);
            }
        });
        rightView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick(this);
            }
        });
    }

    private TextView item(CharSequence text, int gravity, int padding) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(padding, 0, padding, 0);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                gravity | Gravity.CENTER_VERTICAL));
        return view;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
        return this;
    }
}

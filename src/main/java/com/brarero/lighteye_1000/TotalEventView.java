/*
 * Compound view for one summary row of a test result: wavelength, distance, total loss, event
 * count and a PASS or FAIL label. Each constructor inflates the row layout and keeps references to
 * its child views. setData fills those views and, when there is a verdict, recolours the row blue
 * for pass or red for fail.
 */
package com.brarero.lighteye_1000;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brarero.otdr_1000.R;

public class TotalEventView extends LinearLayout {

    private TextView tv_distance;
    private TextView tv_state;
    private TextView tv_total_loss;
    private TextView tv_events;
    private TextView tv_wavelength;
    private LinearLayout ll_bg;
    private Context context;

    /**
     * All three constructors store the context before calling initView, which needs it to inflate
     * the layout; setData later uses it to load colours and drawables.
     */
    public TotalEventView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public TotalEventView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TotalEventView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    void initView() {
        // Inflated without a parent, so the layout_ attributes on the XML root are ignored, and
        // addView gives the row this LinearLayout's default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.fho1000_item_total_event, null);
        tv_state = (TextView) view.findViewById(R.id.tv_state);
        tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        tv_total_loss = (TextView) view.findViewById(R.id.tv_total_loss);
        tv_events = (TextView) view.findViewById(R.id.tv_events);
        tv_wavelength = (TextView) view.findViewById(R.id.tv_wavelength);
        ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        addView(view);
    }

    /**
     * validate -1 means no verdict, 0 means PASS and any other value means FAIL; for example, 2
     * shows FAIL in red.
     */
    public void setData(int validate, String wavelength, String distance, String loss, String event) {
        if (validate == -1) {
            // With no verdict only the texts change, and colours and backgrounds left by an
            // earlier PASS or FAIL call stay as they were.
            tv_state.setText("");
            tv_wavelength.setText(wavelength);
            tv_distance.setText(distance);
            tv_total_loss.setText(loss);
            tv_events.setText(event);
            return;
        }

        if (validate == 0) {
            tv_state.setText("PASS");
            tv_state.setTextColor(context.getResources().getColor(R.color.fho1000_blue_list));
            ll_bg.setBackground(context.getResources().getDrawable(R.drawable.fho1000_shape_blue_round));
            tv_wavelength.setTextColor(context.getResources().getColor(R.color.fho1000_blue_list));
            tv_distance.setBackground(context.getResources().getDrawable(R.drawable.fho1000_shape_blue_bg));
            tv_total_loss.setBackground(context.getResources().getDrawable(R.drawable.fho1000_shape_blue_bg));
            tv_events.setBackground(context.getResources().getDrawable(R.drawable.fho1000_shape_blue_bg));
        } else {
            tv_state.setText("FAIL");
            tv_state.setTextColor(context.getResources().getColor(R.color.fho1000_red_black));
            ll_bg.setBackground(context.getResources().getDrawable(R.drawable.fho1000_shape_red_round));
            tv_wavelength.setTextColor(context.getResources().getColor(R.color.fho1000_red_black));
            tv_distance.setBackground(context.getResources().getDrawable(R.drawable.fho1000_shape_red_bg));
            tv_total_loss.setBackground(context.getResources().getDrawable(R.drawable.fho1000_shape_red_bg));
            tv_events.setBackground(context.getResources().getDrawable(R.drawable.fho1000_shape_red_bg));
        }

        // The four texts are set the same way in all three cases; only the label and the styling
        // differ.
        tv_wavelength.setText(wavelength);
        tv_distance.setText(distance);
        tv_total_loss.setText(loss);
        tv_events.setText(event);

    }
}

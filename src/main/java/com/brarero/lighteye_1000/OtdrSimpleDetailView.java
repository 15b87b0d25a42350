/*
 * Shows one event of a light-eye result as a row. Each constructor runs init, which inflates the
 * child layout once, adds it to this LinearLayout and keeps references to its eight child views.
 * setData fills the texts, tints the state icon's background by pass or fail and picks the icon
 * from the event type. clearState hides the row's content. Both act only on the views found in
 * init, so init must run before either of them.
 */
package com.brarero.lighteye_1000;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarero.otdr_1000.R;

/**
 * Row view for one light-eye event: index, the distances to the previous and next event and a
 * state icon. Every constructor inflates the same child layout once.
 */
public class OtdrSimpleDetailView extends LinearLayout {

    public enum EventType {
        EVENT_START,//起点
        EVENT_CONNECT,//正常连接
        EVENT_WELD,//熔接
        EVENT_BEND,//弯曲
        EVENT_END,//终点
        EVENT_SPLITTER,//分光器
        EVENT_DYNAMIC,//动态非线性区
        EVENT_MICRO,//微分段
        EVENT_UNKNOW,//未知
        EVENT_ONU,//光猫
    }

    /**
     * Kept from construction so setData can look up colours and drawables later.
     */
    private Context context;
    private TextView tvIndex;
    private TextView tvDistance1;
    private TextView tvDistance2;
    private ImageView ivState;
    private View line1;
    private View line2;
    private TextView tvMsg1;
    private TextView tvMsg2;

    public OtdrSimpleDetailView(Context context) {
        super(context);
        this.init(context);
    }

    public OtdrSimpleDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public OtdrSimpleDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    @SuppressLint("NewApi")
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null root, the inflated layout's own layout_ attributes are not applied; addView
        // below gives it this LinearLayout's default layout params instead.
        View view = inflater.inflate(R.layout.fho1000_view_otdr_simple_detail, null);
        this.ivState = (ImageView) view.findViewById(R.id.iv_state);
        this.tvDistance1 = (TextView) view.findViewById(R.id.tv_distance1);
        this.tvDistance2 = (TextView) view.findViewById(R.id.tv_distance2);
        this.tvIndex = (TextView) view.findViewById(R.id.tv_index);
        this.line1 = view.findViewById(R.id.view_line1);
        this.line2 = view.findViewById(R.id.view_line2);
        this.tvMsg1 = (TextView) view.findViewById(R.id.tv_msg1);
        this.tvMsg2 = (TextView) view.findViewById(R.id.tv_msg2);
        this.addView(view);
    }

    /**
     * index is HTML (the screens colour the numbers). level 0 is a passed event, any other value a
     * failed one; -1 blanks the view (no result).
     */
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    public void setData(String index, String distance1, String distance2, int level, EventType eventType) {
        // For -1 nothing is written, so the old texts stay in the hidden views until a later call
        // with another level replaces them.
        if (level == -1) {
            clearState();
            return;
        }
        // Every view is made visible again because a previous clearState may have hidden them;
        // without this, a reused row would stay blank.
        this.ivState.setVisibility(VISIBLE);
        this.tvDistance1.setVisibility(VISIBLE);
        this.tvDistance2.setVisibility(VISIBLE);
        this.tvIndex.setVisibility(VISIBLE);
        this.line1.setVisibility(VISIBLE);
        this.line2.setVisibility(VISIBLE);
        this.tvMsg1.setVisibility(VISIBLE);
        this.tvMsg2.setVisibility(VISIBLE);
        // The colour fills ivState's background behind the icon: level 0 gives white, while level
        // 2 or -5 gives red.
        int cliColor = context.getResources().getColor(R.color.fho1000_white);
        //如果level等于零，表示合格
        if (level != 0) {
            cliColor = context.getResources().getColor(R.color.fho1000_red);
        }
        this.ivState.setBackgroundColor(cliColor);

        // Html.fromHtml parses index as markup, so a plain number shows as it is, while characters
        // such as < or & in it are read as HTML.
        this.tvIndex.setText(Html.fromHtml(index));
        this.tvDistance1.setText(distance1);
        this.tvDistance2.setText(distance2);
        // Both message texts are emptied on each call, so nothing from an earlier event is left in
        // them.
        this.tvMsg1.setText("");
        this.tvMsg2.setText("");
        // The constants map in declaration order to state icons 1 to 10.
        switch (eventType) {
            case EVENT_START:
                this.ivState.setImageDrawable(context.getResources().getDrawable(R.mipmap.fho1000_icon_otdr_state1));
                break;
            case EVENT_CONNECT:
                this.ivState.setImageDrawable(context.getResources().getDrawable(R.mipmap.fho1000_icon_otdr_state2));
                break;
            case EVENT_WELD:
                this.ivState.setImageDrawable(context.getResources().getDrawable(R.mipmap.fho1000_icon_otdr_state3));
                break;
            case EVENT_BEND:
                this.ivState.setImageDrawable(context.getResources().getDrawable(R.mipmap.fho1000_icon_otdr_state4));
                break;
            case EVENT_END:
                this.ivState.setImageDrawable(context.getResources().getDrawable(R.mipmap.fho1000_icon_otdr_state5));
                break;
            case EVENT_SPLITTER:
                this.ivState.setImageDrawable(context.getResources().getDrawable(R.mipmap.fho1000_icon_otdr_state6));
                break;
            case EVENT_DYNAMIC:
                this.ivState.setImageDrawable(context.getResources().getDrawable(R.mipmap.fho1000_icon_otdr_state7));
                break;
            case EVENT_MICRO:
                this.ivState.setImageDrawable(context.getResources().getDrawable(R.mipmap.fho1000_icon_otdr_state8));
                break;
            case EVENT_UNKNOW:
                this.ivState.setImageDrawable(context.getResources().getDrawable(R.mipmap.fho1000_icon_otdr_state9));
                break;
            case EVENT_ONU:
                this.ivState.setImageDrawable(context.getResources().getDrawable(R.mipmap.fho1000_icon_otdr_state10));
                break;
        }
    }

    /**
     * ivState becomes INVISIBLE, not GONE, so it keeps its space in the row while the other views
     * collapse. The next setData shows everything again.
     */
    public void clearState() {
        this.ivState.setVisibility(INVISIBLE);
        this.tvDistance1.setVisibility(GONE);
        this.tvDistance2.setVisibility(GONE);
        this.tvIndex.setVisibility(GONE);
        this.line1.setVisibility(GONE);
        this.line2.setVisibility(GONE);
        this.tvMsg1.setVisibility(GONE);
        this.tvMsg2.setVisibility(GONE);
    }
}

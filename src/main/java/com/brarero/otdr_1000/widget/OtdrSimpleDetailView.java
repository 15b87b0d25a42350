/*
 * A compound row that inflates a fixed layout and keeps references to its index text, two distance
 * texts, state icon, two line views and two message texts. setData makes every child visible,
 * colors the icon background by level, chooses the message texts by msgType from the params model,
 * and picks the icon by event type. clearState hides the children again. A click on the inflated
 * layout is passed to the callback set through setOnClickCallBack.
 */
package com.brarero.otdr_1000.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.model.OTDRLightEyeParamsModel;

public class OtdrSimpleDetailView extends LinearLayout {

    /**
     * Each constant selects one icon in setData. The switch there matches by constant, so
     * reordering them changes nothing. A new constant needs its own case, or the icon keeps
     * whatever it showed before.
     */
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
    }

    /**
     * Kept from construction for the color, string and drawable lookups in setData.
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
        // Every constructor ends in init, so the child layout exists whether the view is created
        // in code or from XML.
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
        // Inflated with no parent, so the layout root's own layout attributes are not applied.
        // addView below gives it default LinearLayout parameters instead.
        View view = inflater.inflate(R.layout.fhw500_view_otdr_simple_detail, null);
        // The lambda reads callBack when a click happens, so a callback set later through
        // setOnClickCallBack still receives clicks. With none set, the click is dropped.
        view.setOnClickListener((v) -> {if (this.callBack != null) this.callBack.onClick(v);});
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

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    public void setData(String index, String distance1, String distance2, int level, EventType eventType, int msgType, OTDRLightEyeParamsModel paramsModel) {
        // Everything is made visible first because clearState may have hidden the row, so setData
        // after clearState fully restores it.
        this.ivState.setVisibility(VISIBLE);
        this.tvDistance1.setVisibility(VISIBLE);
        this.tvDistance2.setVisibility(VISIBLE);
        this.tvIndex.setVisibility(VISIBLE);
        this.line1.setVisibility(VISIBLE);
        this.line2.setVisibility(VISIBLE);
        this.tvMsg1.setVisibility(VISIBLE);
        this.tvMsg2.setVisibility(VISIBLE);
        // Any non-zero level, negative included, turns the icon background red; only 0 keeps it
        // white.
        int cliColor = context.getResources().getColor(R.color.fho1000_white);
        //如果level等于零，表示合格
        if (level != 0) {
            cliColor = context.getResources().getColor(R.color.fho1000_red);
        }
        this.ivState.setBackgroundColor(cliColor);

        this.tvIndex.setText(index);
        this.tvDistance1.setText(distance1);
        this.tvDistance2.setText(distance2);
        // msgType chooses the message lines: 0 clears both, -1 (splice loss) and -2 (connector
        // loss) fill the first line, -3 (reflectivity) and -4 (total loss) fill the second, and -5
        // fills both with connector loss and reflectivity. Any other value leaves both texts as
        // they were. paramsModel is read only for -1 to -5, so it may be null otherwise.
        if (msgType == 0) {
            this.tvMsg1.setText("");
            this.tvMsg2.setText("");
        } else if (msgType == -1) {
            // Each line is the label, then '>', then the model value, then 'dB'. A splice loss of
            // 0.3 gives the loss label followed by '>0.3dB'.
            this.tvMsg1.setText(context.getText(R.string.fho1000_tip_loss) + ">" + paramsModel.getSpliceLoss() + "dB");
            this.tvMsg2.setText("");
        } else if (msgType == -2) {
            this.tvMsg1.setText(context.getText(R.string.fho1000_tip_loss) + ">" + paramsModel.getConnectorLoss() + "dB");
            this.tvMsg2.setText("");
        } else if (msgType == -3) {
            this.tvMsg1.setText("");
            this.tvMsg2.setText(context.getText(R.string.fho1000_backclip_title_relflect) + ">" + paramsModel.getReflectivity() + "dB");
        } else if (msgType == -4) {
            this.tvMsg1.setText("");
            this.tvMsg2.setText(context.getText(R.string.fho1000_otdr_total_loss) + ">" + paramsModel.getTotalLoss() + "dB");
        } else if (msgType == -5) {
            this.tvMsg1.setText(context.getText(R.string.fho1000_tip_loss) + ">" + paramsModel.getConnectorLoss() + "dB");
            this.tvMsg2.setText(context.getText(R.string.fho1000_backclip_title_relflect) + ">" + paramsModel.getReflectivity() + "dB");
        }
        // eventType must not be null, since a switch on a null enum throws NullPointerException.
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

        }
    }

    /**
     * The icon goes INVISIBLE and keeps its space, while the other children go GONE and collapse.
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

    /**
     * Null until setOnClickCallBack is called.
     */
    private OnClickCallBack callBack;

    public void setOnClickCallBack(OnClickCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnClickCallBack {
        void onClick(View view);
    }
}

package com.brarero.otdr_1000.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.databinding.Fhw500ViewOtdrSimpleChartBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Overview strip of a trace: one point per event, placed by its percent of the fibre length,
 * green when it passes and red when it fails. One point at a time is selected (marked by
 * iv_select); a tap on a point selects it, and preEvent/nextEvent step the selection.
 */
public class OtdrSimpleChartView extends LinearLayout {

    private Fhw500ViewOtdrSimpleChartBinding mBinding;
    private final List<View> viewList = new ArrayList<>();
    private int[] progressArray = new int[0];
    private int selectIndex = -1;
    private SelectCallBack selectCallBack;
    private PointClickCallBack pointClickCallBack;

    public OtdrSimpleChartView(Context context) {
        super(context);
        initView(context);
    }

    public OtdrSimpleChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OtdrSimpleChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fhw500_view_otdr_simple_chart, this, false);
        addView(view);
        mBinding = Fhw500ViewOtdrSimpleChartBinding.bind(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The points sit between 12dp margins: percent 0 at the left end of the line, 100 at its
        // right end.
        int totalWidth = MeasureSpec.getSize(widthMeasureSpec) - ConvertUtils.dp2px(24f);
        for (int i = 0; i < viewList.size(); i++) {
            place(viewList.get(i), totalWidth, progressArray[i]);
        }
        if (selectIndex > -1) {
            place(mBinding.ivSelect, totalWidth, progressArray[selectIndex]);
        }
        // the margins changed: rl_root measures (and so places) its children again
        mBinding.rlRoot.forceLayout();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void place(View view, int totalWidth, int progress) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = Math.round(ConvertUtils.dp2px(12f) + totalWidth * progress / 100f - params.width / 2f);
    }

    /**
     * One point per event: progress is its distance in percent (0 to 100) and state 0 passes,
     * anything else fails. The selection is kept only while it still names a point.
     */
    public void setPonitByProgress(int[] progress, int[] state) {
        for (View view : viewList) {
            mBinding.rlRoot.removeView(view);
        }
        viewList.clear();
        progressArray = progress;
        for (int i = 0; i < progress.length; i++) {
            ImageView point = new ImageView(getContext());
            point.setImageResource(state[i] == 0 ? R.mipmap.fho1000_icon_otdr_cricle : R.mipmap.fho1000_icon_otdr_cricle_fail);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ConvertUtils.dp2px(16f), ConvertUtils.dp2px(16f));
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            final int index = i;
            point.setOnClickListener(v -> {
                select(index);
                if (pointClickCallBack != null) {
                    pointClickCallBack.click(index);
                }
            });
            mBinding.rlRoot.addView(point, params);
            viewList.add(point);
        }
        if (selectIndex >= progress.length) {
            setSelectByIndex(-1);
        }
        requestLayout();
    }

    /**
     * Marks the point of that index as selected without telling the callback; -1 clears it.
     */
    public void setSelectByIndex(int index) {
        selectIndex = index;
        mBinding.ivSelect.setVisibility(index > -1 ? VISIBLE : INVISIBLE);
        requestLayout();
    }

    /** Selects the point before the selected one (the first if none is selected). */
    public void preEvent() {
        if (viewList.size() > 0) {
            select(Math.max(selectIndex - 1, 0));
        }
    }

    /** Selects the point after the selected one (the first if none is selected). */
    public void nextEvent() {
        if (viewList.size() > 0) {
            select(Math.min(selectIndex + 1, viewList.size() - 1));
        }
    }

    private void select(int index) {
        setSelectByIndex(index);
        if (selectCallBack != null) {
            selectCallBack.selected(index);
        }
    }

    public void setSelectCallBack(SelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
    }

    public void setPointClickCallBack(PointClickCallBack pointClickCallBack) {
        this.pointClickCallBack = pointClickCallBack;
    }

    public interface SelectCallBack {
        void selected(int index);
    }

    public interface PointClickCallBack {
        void click(int index);
    }
}

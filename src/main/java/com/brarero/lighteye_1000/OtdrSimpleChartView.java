package com.brarero.lighteye_1000;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brarero.otdr_1000.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The overview of a light-eye result: one point per event on a line, placed by its share of the
 * fibre length (0 to 100), red when the event failed, and a mark behind the selected point. A tap
 * on a point selects it.
 */
public class OtdrSimpleChartView extends LinearLayout {

    private RelativeLayout rlRoot;
    private ImageView ivSelect;
    private final List<ImageView> points = new ArrayList<>();
    private int[] progressArray = new int[0];
    private int selectIndex = -1;
    private PointClickCallBack pointClickCallBack;
    private SelectCallBack selectCallBack;

    public OtdrSimpleChartView(Context context) {
        super(context);
        init(context);
    }

    public OtdrSimpleChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OtdrSimpleChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fho1000_view_otdr_simple_chart, this, false);
        rlRoot = view.findViewById(R.id.rl_root);
        ivSelect = view.findViewById(R.id.iv_select);
        addView(view);
    }

    /**
     * One point per entry: progressArray[i] is its place in percent, errorArray[i] not 0 marks it
     * failed. The selection is cleared.
     */
    public void setPonitByProgress(int[] progressArray, int[] errorArray) {
        clearAllPoint();
        this.progressArray = progressArray;
        int size = dp(14);
        for (int i = 0; i < progressArray.length; i++) {
            ImageView point = new ImageView(getContext());
            point.setImageResource(errorArray[i] == 0 ? R.mipmap.fho1000_icon_point_b : R.mipmap.fho1000_icon_point_r);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            final int index = i;
            point.setOnClickListener(v -> {
                setSelectByIndex(index);
                if (pointClickCallBack != null) {
                    pointClickCallBack.click(index);
                }
                if (selectCallBack != null) {
                    selectCallBack.selected(index);
                }
            });
            rlRoot.addView(point, params);
            points.add(point);
        }
        placePoints();
    }

    /**
     * Marks the point of that index; an index with no point (-1) clears the mark.
     */
    public void setSelectByIndex(int index) {
        selectIndex = index;
        ivSelect.setVisibility(index >= 0 && index < points.size() ? VISIBLE : GONE);
        placePoints();
    }


    public void clearAllPoint() {
        rlRoot.removeAllViews();
        points.clear();
        progressArray = new int[0];
        selectIndex = -1;
        ivSelect.setVisibility(GONE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::placePoints);
    }

    /**
     * Puts each point at its share of the line, which leaves 10dp at each end.
     */
    private void placePoints() {
        int margin = dp(10);
        int length = getWidth() - 2 * margin;
        for (int i = 0; i < points.size(); i++) {
            ImageView point = points.get(i);
            float x = margin + length * progressArray[i] / 100f;
            point.setTranslationX(x - point.getLayoutParams().width / 2f);
            if (i == selectIndex) {
                ivSelect.setTranslationX(x - ivSelect.getLayoutParams().width / 2f);
            }
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setPointClickCallBack(PointClickCallBack pointClickCallBack) {
        this.pointClickCallBack = pointClickCallBack;
    }

    public void setSelectCallBack(SelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
    }

    public interface PointClickCallBack {
        void click(int index);
    }

    public interface SelectCallBack {
        void selected(int index);
    }
}

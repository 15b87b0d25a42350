// A small stand-in for the LabelsView library's LabelsView, written from this project's callers:
// a wrapping row of TextView labels that the user selects by tapping. Every caller reads exactly
// one selection per view, so the default select type is SINGLE_IRREVOCABLY (one label is always
// selected; setLabels selects the first).
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the labels out left to right and wraps to a new row when the next one would pass the inner
 * width. Selection is kept only as each TextView's selected state, which getSelectLabels reads
 * back. No listener hears selection changes in this stub, unlike the library's
 * OnLabelSelectChangeListener. Taps ask only the intercept, and setSelects does not ask it.
 */
public class LabelsView extends ViewGroup {

    private static final int NONE = 0, SINGLE = 1, SINGLE_IRREVOCABLY = 2, MULTI = 3;

    /** Asked before a tap changes a label; returning true keeps the label as it is. */
    public interface OnSelectChangeIntercept {
        boolean onIntercept(TextView label, Object data, boolean isSelect, boolean isSingleMust, int position);
    }

    private final int selectType;
    private final int backgroundRes;
    private final ColorStateList textColor;
    private final float textSize;
    private final int wordMargin;
    private final int lineMargin;
    private final List<String> labels = new ArrayList<>();
    private OnSelectChangeIntercept intercept;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelsView);
        float dp = getResources().getDisplayMetrics().density;
        // Only these six attributes are read, so the library's others, such as maxSelect or
        // maxLines, have no effect here. Label padding is fixed at 12 by 4 dp in setLabels.
        selectType = a.getInt(R.styleable.LabelsView_selectType, SINGLE_IRREVOCABLY);
        backgroundRes = a.getResourceId(R.styleable.LabelsView_labelBackground, 0);
        ColorStateList color = a.getColorStateList(R.styleable.LabelsView_labelTextColor);
        textColor = color != null ? color : new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}}, new int[]{Color.WHITE, 0xFF333333});
        textSize = a.getDimension(R.styleable.LabelsView_labelTextSize, 14 * getResources().getDisplayMetrics().scaledDensity);
        wordMargin = a.getDimensionPixelSize(R.styleable.LabelsView_wordMargin, (int) (8 * dp));
        lineMargin = a.getDimensionPixelSize(R.styleable.LabelsView_lineMargin, (int) (8 * dp));
        a.recycle();
    }

    public void setLabels(List<String> data) {
        removeAllViews();
        labels.clear();
        int padH = (int) (12 * getResources().getDisplayMetrics().density);
        int padV = padH / 3;
        labels.addAll(data);
        for (int i = 0; i < data.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(data.get(i));
            label.setTextColor(textColor);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            label.setPadding(padH, padV, padH, padV);
            if (backgroundRes != 0) {
                label.setBackgroundResource(backgroundRes);
            } else {
                label.setBackground(defaultBackground());
            }
            final int position = i;
            label.setOnClickListener(v -> onLabelClick(label, position));
            addView(label);
        }
        if (selectType == SINGLE_IRREVOCABLY && !data.isEmpty()) {
            getChildAt(0).setSelected(true);
        }
    }

    private StateListDrawable defaultBackground() {
        float radius = 4 * getResources().getDisplayMetrics().density;
        GradientDrawable on = new GradientDrawable();
        on.setColor(0xFF2D7BE5);
        on.setCornerRadius(radius);
        GradientDrawable off = new GradientDrawable();
        off.setColor(0xFFF2F2F2);
        off.setStroke(1, 0xFFBBBBBB);
        off.setCornerRadius(radius);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, on);
        states.addState(new int[]{}, off);
        return states;
    }

    private void onLabelClick(TextView label, int position) {
        boolean selected = label.isSelected();
        if (selectType == NONE || (selected && selectType == SINGLE_IRREVOCABLY)) {
            return;
        }
        if (intercept != null && intercept.onIntercept(label, labels.get(position), selected,
                selectType == SINGLE_IRREVOCABLY, position)) {
            return;
        }
        if (selectType != MULTI) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
        }
        label.setSelected(!selected);
    }

    public void setOnSelectChangeIntercept(OnSelectChangeIntercept intercept) {
        this.intercept = intercept;
    }

    /** Selects the labels at the given positions in place of the current selection. */
    public void setSelects(int... positions) {
        if (selectType == NONE) {
            return;
        }
        List<Integer> valid = new ArrayList<>();
        for (int position : positions) {
            if (position >= 0 && position < getChildCount()) {
                valid.add(position);
            }
        }
        if (valid.isEmpty() && selectType == SINGLE_IRREVOCABLY) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
        for (int position : selectType == MULTI ? valid : valid.subList(0, Math.min(1, valid.size()))) {
            getChildAt(position).setSelected(true);
        }
    }

    /** Positions of the selected labels, in label order. */
    public List<Integer> getSelectLabels() {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                positions.add(i);
            }
        }
        return positions;
    }

    /** Texts of the selected labels, in label order. */
    public List<String> getSelectLabelDatas() {
        List<String> data = new ArrayList<>();
        for (int position : getSelectLabels()) {
            data.add(labels.get(position));
        }
        return data;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int inner = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0, rowHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(inner, 0), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (x > 0 && x + child.getMeasuredWidth() > inner) {
                height += rowHeight + lineMargin;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            widest = Math.max(widest, x);
            x += wordMargin;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int inner = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > inner) {
                x = getPaddingLeft();
                y += rowHeight + lineMargin;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + wordMargin;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}

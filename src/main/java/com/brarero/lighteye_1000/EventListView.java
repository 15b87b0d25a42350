/*
 * Lays out the event table as stacked children of a vertical LinearLayout: a fixed title row built
 * once in init, then event rows that setData replaces. Event rows are also kept in rows, so their
 * indexes match list positions and the title is never touched; selected records the highlighted
 * row. A row tap goes through setSelected and then the callback, while setSelected called from
 * code only changes the highlight.
 */
package com.brarero.lighteye_1000;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarero.lighteye_1000.model.EventsModel;
import com.brarero.otdr_1000.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The event table of a light-eye result: a title row, then one row per event (number, type,
 * distance, loss, attenuation, reflectance, total loss). The selected row is highlighted, a cell
 * over its threshold (EventsModel.errorIndex) is red, and a tap on a row selects it.
 */
public class EventListView extends LinearLayout {

    /**
     * Event rows only, in list order; the title row is not in it.
     */
    private final List<View> rows = new ArrayList<>();
    /**
     * -1 means no row is highlighted.
     */
    private int selected = -1;
    private listItemSelectCallBack callBack;

    public EventListView(Context context) {
        super(context);
        init();
    }

    public EventListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EventListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // The title uses the same item layout as the event rows so that its columns line up.
        View title = LayoutInflater.from(getContext()).inflate(R.layout.fho1000_item_event_list, this, false);
        setText(title, R.id.tv_no, getContext().getString(R.string.fho1000_otdr_no), false);
        setText(title, R.id.tv_type, getContext().getString(R.string.fho1000_otdr_type), false);
        setText(title, R.id.tv_distance, getContext().getString(R.string.fho1000_otdr_distance), false);
        setText(title, R.id.tv_loss, getContext().getString(R.string.fho1000_otdr_loss), false);
        setText(title, R.id.tv_linek, getContext().getString(R.string.fho1000_otdr_atten), false);
        setText(title, R.id.tv_ref, getContext().getString(R.string.fho1000_otdr_relflect), false);
        setText(title, R.id.tv_tloss, getContext().getString(R.string.fho1000_otdr_tLoss), false);
        title.setBackgroundColor(getResources().getColor(R.color.fho1000_table_bg));
        addView(title);
    }

    /**
     * One row per event; no row is selected.
     */
    public void setData(List<EventsModel> list) {
        // Removes only the previous event rows, leaving the title as the first child.
        for (View row : rows) {
            removeView(row);
        }
        rows.clear();
        selected = -1;
        for (int i = 0; i < list.size(); i++) {
            EventsModel event = list.get(i);
            View row = LayoutInflater.from(getContext()).inflate(R.layout.fho1000_item_event_list, this, false);
            setText(row, R.id.tv_no, event.getIndex(), false);
            setText(row, R.id.tv_type, event.getType(), false);
            setText(row, R.id.tv_distance, event.getDistance(), false);
            // errorIndex holds one flag per decimal digit from the tens up: tens for loss,
            // hundreds for attenuation, thousands for reflectance, ten-thousands for total loss.
            // The units digit isn't read here. E.g. 10110 marks loss, attenuation and total loss
            // red but not reflectance.
            setText(row, R.id.tv_loss, event.getLoss(), event.getErrorIndex() / 10 % 10 != 0);
            setText(row, R.id.tv_linek, event.getLinek(), event.getErrorIndex() / 100 % 10 != 0);
            setText(row, R.id.tv_ref, event.getReflect(), event.getErrorIndex() / 1000 % 10 != 0);
            setText(row, R.id.tv_tloss, event.getTotalLoss(), event.getErrorIndex() / 10000 % 10 != 0);
            row.setBackgroundResource(R.drawable.fho1000_eye_otdr_event);
            final int index = i;
            row.setOnClickListener(v -> {
                setSelected(index);
                if (callBack != null) {
                    callBack.onSelected(index);
                }
            });
            rows.add(row);
            addView(row);
        }
    }

    /**
     * Highlights the row of that event (0-based).
     */
    public void setSelected(int index) {
        // The old row is reset only if its index is still in range, since setData may have shrunk
        // the rows.
        if (selected >= 0 && selected < rows.size()) {
            rows.get(selected).setBackgroundResource(R.drawable.fho1000_eye_otdr_event);
        }
        // Stored even when out of range, so an index such as -1 just clears the highlight.
        selected = index;
        if (index >= 0 && index < rows.size()) {
            rows.get(index).setBackgroundResource(R.drawable.fho1000_eye_otdr_event_selected);
        }
    }

    public void setListSelectedCallBack(listItemSelectCallBack callBack) {
        this.callBack = callBack;
    }

    private void setText(View row, int id, String text, boolean error) {
        TextView cell = row.findViewById(id);
        cell.setText(text);
        // The colour is set on every call, so a cell that is not in error shows black.
        cell.setTextColor(getResources().getColor(error ? R.color.fho1000_red : R.color.fho1000_black));
    }

    public interface listItemSelectCallBack {
        void onSelected(int index);
    }
}

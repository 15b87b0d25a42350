/*
 * Feeds the event table's ListView from a list of OTDREvents and rebuilds each row's seven cells
 * from the event's string fields on every getView call. Rows are recycled, so text color and
 * background are set on every call. Otherwise a reused row would keep the colors of the row it
 * showed before. Position 0 is always styled as the header, whatever its event holds.
 */
package com.brarero.otdr_1000.module.otdr;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.model.otdr.OTDREvents;

import java.util.List;

/**
 * The event table: row 0 is the header, then one row per event (number, type, distance, loss,
 * attenuation, reflectance, total loss). A selected row is highlighted; a failed event (state not
 * 0) is written in red.
 */
public class OTDREventAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept by reference; a change made through the caller's list shows after notifyDataSetChanged.
     */
    private final List<OTDREvents> list;

    public OTDREventAdapter(Context context, List<OTDREvents> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fho1000_item_event, parent, false);
        }
        OTDREvents event = list.get(position);
        // Cell i gets field i, so the order of this array must match the order of ids below, tv_1
        // through tv_7.
        String[] cells = {event.number, event.type, event.distance, event.loss, event.attenCoofficent,
                event.relflect, event.tLoss};
        int[] ids = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7};
        for (int i = 0; i < ids.length; i++) {
            TextView cell = convertView.findViewById(ids[i]);
            cell.setText(cells[i]);
            // Red applies only below the header: at position 0 the state is ignored, so a header
            // with state 1 stays black, while row 3 with state 1 turns red.
            cell.setTextColor(position > 0 && event.state != 0 ? Color.RED : context.getResources().getColor(R.color.fho1000_black));
        }
        // The header color wins at position 0. After that isSelected decides, so a selected header
        // row still shows the header color.
        convertView.setBackgroundColor(context.getResources().getColor(position == 0 ? R.color.fho1000_table_bg
                : event.isSelected ? R.color.fho1000_selected : R.color.fho1000_white));
        return convertView;
    }
}

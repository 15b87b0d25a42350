/*
 * Shows the home menu's TitleDTO list as rows of layout_item, each with an icon and a title taken
 * from resource ids. getView inflates a row only when no recycled one is passed in, and stores a
 * ViewHolder in its tag so reused rows skip the findViewById lookups. The list reference is held
 * as given, so getCount reflects the list as it stands.
 */
package com.brarero.otdr.module.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarero.otdr.R;

import java.util.List;

public class MyListAdapter extends BaseAdapter {

    private Context mContext;
    private List<TitleDTO> titleDTOS;
    private LayoutInflater layoutInflater;

    public class ViewHolder {
        ImageView icIV;
        TextView titleTV;
    }

    public MyListAdapter(Context context, List<TitleDTO> titleDTOS) {
        this.mContext = context;
        this.titleDTOS = titleDTOS;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return titleDTOS.size();
    }

    @Override
    public Object getItem(int i) {
        return titleDTOS.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0; click handling in MainActivity uses the position instead.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;

        TitleDTO dto=this.titleDTOS.get(i);

        if (view == null) {
            view = layoutInflater.inflate(R.layout.layout_item, null);

            viewHolder = new ViewHolder();
            viewHolder.icIV = (ImageView) view.findViewById(R.id.ic_iv);
            viewHolder.titleTV = (TextView) view
                    .findViewById(R.id.title_tv);

            view.setTag(viewHolder);
        } else {

            // A recycled row must come from this adapter, since only its rows carry a ViewHolder
            // tag.
            viewHolder = (ViewHolder) view.getTag();

        }

        viewHolder.icIV.setImageResource(dto.ic);
        viewHolder.titleTV.setText(dto.title);

        return view;
    }
}

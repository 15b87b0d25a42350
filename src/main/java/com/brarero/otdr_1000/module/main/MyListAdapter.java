/*
 * Adapts a list of menu entries to grid cells, inflating one item layout per cell and filling its
 * icon and title from the entry's resource ids. Cell views are reused through a ViewHolder stored
 * as the view's tag.
 */
package com.brarero.otdr_1000.module.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarero.otdr_1000.R;

import java.util.List;

public class MyListAdapter extends BaseAdapter {

    private List<TitleDTO> titleDTOS;
    private Context mContext;
    private LayoutInflater layoutInflater;


    public MyListAdapter(Context context, List<TitleDTO> titleDTOS) {
        mContext = context;
        this.titleDTOS = titleDTOS;
        layoutInflater = LayoutInflater.from(context);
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
        // Every row reports id 0, so ids can't tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        TitleDTO titleDTO = titleDTOS.get(i);
        // A null view means there is no recycled cell, so one is inflated and its two child views
        // are cached in the tag. Otherwise the cached holder is reused and the lookups are
        // skipped.
        if(view==null){
            view = layoutInflater.inflate(R.layout.fho1000_layout_item,null);
            viewHolder = new ViewHolder();
            viewHolder.icIV = (ImageView) view.findViewById(R.id.ic_iv);
            viewHolder.titleTV= (TextView) view.findViewById(R.id.title_tv);;
            view.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)view.getTag();
        }

        // Both values are resource ids, so they go through the resource-taking setters.
        viewHolder.icIV.setImageResource(titleDTO.ic);
        viewHolder.titleTV.setText(titleDTO.title);

        return view;
    }

    public  class ViewHolder {
        ImageView icIV;
        TextView titleTV;
    }
}

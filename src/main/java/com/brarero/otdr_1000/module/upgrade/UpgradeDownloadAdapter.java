/*
 * Adapter that shows one row per firmware entry from the list the activity passes in by reference.
 * Each row shows a Chinese or English name and log, chosen by the device language read at
 * construction. A button labelled download for "KP_" files and upgrade otherwise sends the row's
 * position to the activity's ClickCallBack.
 */
package com.brarero.otdr_1000.module.upgrade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brarero.otdr_1000.R;
import com.brarero.otdr_1000.model.upgrade.FirmwareInfo;

import java.util.List;
import java.util.Locale;

public class UpgradeDownloadAdapter extends BaseAdapter {
    private Context context;
    private List<FirmwareInfo> dataList;
    /**
     * Read once in the constructor, so a later language change is not reflected until a new
     * adapter is built.
     */
    private String locale;
    private ClickCallBack callBack;
    public UpgradeDownloadAdapter(Context context, List<FirmwareInfo> dataList, ClickCallBack callBack) {
        this.callBack = callBack;
        this.context = context;
        this.dataList = dataList;
        locale = Locale.getDefault().getLanguage();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fho1000_item_firmware_download, null);
        }
        final CheckBox cbCheckbook = convertView.findViewById(R.id.cb_checkbook);
        // Rows are recycled through convertView, so every field is set again on each bind.
        cbCheckbook.setChecked(dataList.get(position).isCheck());
        TextView tvName = convertView.findViewById(R.id.tv_name);
        TextView tvLog = convertView.findViewById(R.id.tv_log);
        String str="";
        // Only the "zh" language code gets the Chinese fields; every other language gets the
        // English ones.
        if (locale.equals("zh")) {
            tvName.setText(dataList.get(position).getName());
            str=dataList.get(position).getLog();
        }else {
            tvName.setText(dataList.get(position).getNameEn());
            str=dataList.get(position).getLogEn();
        }
        if (str.equals("")){
            tvLog.setVisibility(View.GONE);
        }else {
            tvLog.setVisibility(View.VISIBLE);
        }
        // Turns literal backslash-n sequences from the index into real line breaks.
        tvLog.setText(str.replace("\\n","\n"));
        Button btnDownload = convertView.findViewById(R.id.btn_download);
        if (dataList.get(position).getUrl().contains("KP_")){
            btnDownload.setText(context.getString(R.string.fho1000_tip_download));
        }else{
            btnDownload.setText(context.getString(R.string.fho1000_tip_upgrade));
        }
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checked entry is routed to upgrade and an unchecked one to downloadFile; the
                // position is the one captured when this row was bound.
                if (dataList.get(position).isCheck()) {
                    callBack.upgrade(position);
                }else {
                    callBack.downloadFile(position);
                }
            }
        });
        return convertView;
    }

    public interface ClickCallBack {
        void downloadFile(int position);
        void upgrade(int position);
    }

}

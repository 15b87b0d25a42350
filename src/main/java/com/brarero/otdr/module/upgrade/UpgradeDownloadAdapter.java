/*
 * Fills the rows of the firmware list: each row shows a check state, a name and a change log in
 * Chinese or English, plus one button. The adapter reads the caller's list directly, so changes
 * appear after notifyDataSetChanged. Button taps go back through ClickCallBack with the row
 * position.
 */
package com.brarero.otdr.module.upgrade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brarero.otdr.R;
import com.brarero.otdr.model.upgrade.FirmwareInfo;

import java.util.List;
import java.util.Locale;

/**
 * 默认的固件升级列表适配
 */
public class UpgradeDownloadAdapter extends BaseAdapter {

    private Context context;
    private List<FirmwareInfo> dataList;

    private ClickCallBack callBack;
    /**
     * The language is taken once at construction, so a change of device language while the adapter
     * lives is not seen.
     */
    private String locale;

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

        // Rows are recycled: a given convertView is reused, and only its contents and listener are
        // reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_firmware_download, null);
        }
        CheckBox cbCheckbook = convertView.findViewById(R.id.cb_checkbook);
        cbCheckbook.setChecked(dataList.get(position).isCheck());

        TextView name = convertView.findViewById(R.id.tv_name);
        TextView log = convertView.findViewById(R.id.tv_log);

        String logInfo;
        // "zh" selects the Chinese name and log; every other language uses the English fields.
        if (locale.equals("zh")) {
            name.setText(dataList.get(position).getName());
            logInfo = dataList.get(position).getLog();

        } else {
            name.setText(dataList.get(position).getNameEn());
            logInfo = dataList.get(position).getLogEn();
        }


        // Visibility is set in both branches because a recycled row may carry the other state.
        if (logInfo.equals("")) {
            log.setVisibility(View.GONE);
        } else {
            log.setVisibility(View.VISIBLE);
        }
        // Turns the two-character sequence backslash-n from the data into real line breaks.
        logInfo = logInfo.replace("\\n","\n");
        log.setText(logInfo);

        Button btnDownload = convertView.findViewById(R.id.btn_download);
        // Only the label depends on "KP_" in the first URL; the click below is decided by the
        // check state alone.
        if (dataList.get(position).getUrl().contains("KP_")){
            btnDownload.setText(context.getString(R.string.tip_download));
        }else {
            btnDownload.setText(context.getString(R.string.tip_upgrade));
        }
        // A new listener is set on every bind so that a recycled row reports its current position.
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataList.get(position).isCheck()) {
                    callBack.upgrade(position);
                } else {
                    callBack.downloadFile(position);
                }
            }
        });
        return convertView;
    }

    public interface ClickCallBack {
        void downloadFile(int position);

        void upgrade(int postion);
    }
}

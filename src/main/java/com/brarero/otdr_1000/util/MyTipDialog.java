/*
 * A centered XPopup view whose layout comes from getImplLayoutId; onCreate then fills its icon and
 * text from the type and message given to the constructor.
 */
package com.brarero.otdr_1000.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brarero.otdr_1000.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * The success or failure tip of TipDialogUtil: an icon and the message.
 */
public class MyTipDialog extends CenterPopupView {

    private final int type;
    private final String msg;

    /**
     * @param type 1 for success, -1 for failure
     */
    public MyTipDialog(@NonNull Context context, int type, String msg) {
        super(context);
        this.type = type;
        this.msg = msg;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.fho1000_dialog_tip_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView ivIcon = findViewById(R.id.iv_icon);
        // Only type 1 picks the success icon; -1 and any other value show the failure icon.
        ivIcon.setImageResource(type == 1 ? R.drawable.backclip_ic_success : R.drawable.backclip_ic_fail);
        TextView tvContent = findViewById(R.id.tvContent);
        // The message is set as given; a null msg leaves the text empty.
        tvContent.setText(msg);
    }
}

/*
 * Shows one tip popup at a time (success, failure or loading) or dismisses it, always on the main
 * thread. Each public call stores the caller's context and posts a runnable to a main-looper
 * Handler. That runnable sends a Message whose what code picks the dialog in show, and any dialog
 * held in tipDialog is dismissed first. The instance and context are static, so the latest
 * caller's context is used for every later popup.
 */
package com.brarero.otdr_1000.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public class TipDialogUtil {

    private TipDialogUtil() {
    }

    private static TipDialogUtil util;
    private static Context mContext;
    private BasePopupView tipDialog;

    private synchronized static void syncInit(Context context) {
        if (util == null) {
            util = new TipDialogUtil();
            mContext = context;
        }
    }

    /**
     * On the first call mContext is still null, so the instance starts without a context until a
     * show method stores one.
     */
    public static TipDialogUtil getInstance() {
        if (util == null) {
            syncInit(mContext);
        }
        return util;
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive before any context has been stored are dropped.
            if (mContext == null) {
                return;
            }
            show(msg);
        }
    };

    public void tipShowFail(Context context, String text) {
        mContext = context;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Empty or null text sends nothing, so the current dialog stays. Otherwise the
                // dialog shows only after a second trip through the main queue.
                if (!TextUtils.isEmpty(text)) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = text;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    public void tipShowLoading(Context context, String text) {
        mContext = context;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(text)) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = text;
                    handler.sendMessage(msg);
                }
            }
        });


    }

    public void tipShowSuccess(Context context, String text) {
        mContext = context;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(text)) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = text;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    public void dismiss() {
        handler.post(() -> {
            Message msg = new Message();
            // Code -99 only dismisses the current dialog; the reference stays set.
            msg.what = -99;
            handler.sendMessage(msg);
        });
    }

    private void show(Message msg) {
        switch (msg.what) {
            case 1:
                if (tipDialog != null) {
                    tipDialog.smartDismiss();
                }
                // Only the success case catches errors from building or showing. In the other
                // cases an error escapes handleMessage.
                try {
                    tipDialog = new XPopup.Builder(mContext).asCustom(new MyTipDialog(mContext, 1, msg.obj.toString()));
                    tipDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                if (tipDialog != null) {
                    tipDialog.smartDismiss();
                }
                tipDialog = new XPopup.Builder(mContext).asCustom(new MyTipDialog(mContext, -1, msg.obj.toString()));
                tipDialog.show();
                break;
            case 3:
                if (tipDialog != null) {
                    tipDialog.smartDismiss();
                }

                // The loading dialog ignores touches outside it, so it stays until dismiss or
                // another tip replaces it.
                tipDialog = new XPopup.Builder(mContext)
                        .dismissOnTouchOutside(false)
                        .isLightNavigationBar(true)
                        .asLoading(msg.obj.toString());
                tipDialog.show();
                break;
            case -99:
                if (tipDialog != null) {
                    tipDialog.smartDismiss();
                }
                break;
        }
    }
}

/*
 * Shows one QMUI tip dialog at a time (success, fail or loading) through a single shared instance.
 * Each public call only posts work to the handler, which sends a Message whose what code picks the
 * tip type, so dialogs are built, shown and closed on the handler's thread in call order. Before a
 * new tip appears, the one showing is dismissed. Success and fail tips then close themselves,
 * while a loading tip stays until the next message. Messages that arrive while the static context
 * is null are dropped.
 */
package com.brarero.lighteye.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dalrevex.sdk.util.LogcatUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class TipDialogUtil {
    /**
     * Static and shared by all calls: each tipShow call overwrites it, and handleMessage builds
     * the next dialog from whatever value it holds at that moment.
     */
    private static Context mContext;
    private QMUITipDialog tipDialog;
    private static TipDialogUtil util;

    private TipDialogUtil() {
    }

    /**
     * Synchronized so two threads that both see util as null still create only one instance; the
     * later caller finds it set and keeps the first context.
     */
    private static synchronized void syncInit(Context context) {
        if (util == null) {
            util = new TipDialogUtil();
            mContext = context;
        }
    }

    /**
     * The first call creates the instance with the current static context, which stays null until
     * a tipShow call or setApplicatonContext supplies one.
     */
    public static TipDialogUtil getInstance() {
        if (util == null) {
            syncInit(mContext);
        }
        return util;
    }

    public void setApplicatonContext(Context context) {
        mContext = context;
    }

    public void tipShowFail(final Context context, final String text) {
        mContext = context;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Null or empty text sends nothing, so the tip currently showing stays as it is.
                if (!TextUtils.isEmpty(text)) {
                    Message msg = new Message();
                    // The what codes shared with handleMessage are 1 for success, 2 for fail, 3
                    // for loading and -99 for dismiss.
                    msg.what = 2;
                    msg.obj = text;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    public void tipShowLoading(final Context context, final String text) {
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

    public void tipShowSuccess(final Context context, final String text) {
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
        handler.post(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = -99;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the singleton.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mContext == null) {
                LogcatUtil.d("mContext为空");
                return;
            }
            // Closing the previous tip first keeps at most one tip from this class on screen.
            if (tipDialog != null && tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            switch (msg.what) {
                case 1:
                    tipDialog =
                            new QMUITipDialog.Builder(mContext)
                                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                                    .setTipWord(msg.obj.toString())
                                    .create();
                    break;
                case 2:
                    tipDialog =
                            new QMUITipDialog.Builder(mContext)
                                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                                    .setTipWord(msg.obj.toString())
                                    .create();
                    break;
                case 3:
                    tipDialog =
                            new QMUITipDialog.Builder(mContext)
                                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                                    .setTipWord(msg.obj.toString())
                                    .create();
                    break;
                default:
                    break;
            }
            // Exceptions from show() are printed and swallowed, so later messages are still
            // handled.
            try {
                tipDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //显示loding
            if (msg.what == 3) {
                // A loading tip gets no delayed close; it stays until another message replaces or
                // dismisses it.
                return;
            }

            if (msg.what == -99) {
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
                return;
            }
            // Success and fail tips close after 1500 ms. Only the tip shown here is closed, so a
            // tip shown in between stays open.
            final QMUITipDialog shownDialog = tipDialog;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (shownDialog != null && shownDialog.isShowing()) {
                        shownDialog.dismiss();
                    }
                }
            }, 1500);
        }
    };

}

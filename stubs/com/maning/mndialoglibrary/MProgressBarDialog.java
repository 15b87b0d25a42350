// A small stand-in for the MNProgressHUD library's MProgressBarDialog, written from this
// project's callers: a dialog with a progress bar (0-100) and a message, shown by the first
// showProgress call and updated by the next ones.
package com.maning.mndialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MProgressBarDialog {

    private final Dialog dialog;
    private final ProgressBar bar;
    private final TextView message;

    private MProgressBarDialog(Context context, int style) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(padding, padding, padding, padding);
        // Style 1 (the one the callers use) is a horizontal bar; any other style a round one.
        bar = style == 1 ? new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
                : new ProgressBar(context);
        bar.setMax(100);
        box.addView(bar, new LinearLayout.LayoutParams(padding * 12, LinearLayout.LayoutParams.WRAP_CONTENT));
        message = new TextView(context);
        box.addView(message);
        dialog.setContentView(box);
    }

    public void showProgress(int progress, String text) {
        bar.setProgress(progress);
        message.setText(text);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {

        private final Context context;
        private int style;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public MProgressBarDialog build() {
            return new MProgressBarDialog(context, style);
        }
    }
}

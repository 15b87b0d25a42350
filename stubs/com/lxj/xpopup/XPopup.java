// A small stand-in for the XPopup library's XPopup builder, written from this project's callers:
// a confirm popup, a loading popup and the project's own popups, each shown in an
// android.app.Dialog.
package com.lxj.xpopup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {

    public static class Builder {

        private final Context context;
        private boolean dismissOnTouchOutside = true;
        private boolean lightNavigationBar;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder isLightNavigationBar(boolean light) {
            lightNavigationBar = light;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.setOptions(dismissOnTouchOutside, lightNavigationBar);
            return popup;
        }

        /** Title, message and buttons; an empty button text shows the system's Cancel / OK. */
        public BasePopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                       CharSequence confirmText, OnConfirmListener confirmListener,
                                       OnCancelListener cancelListener, boolean isHideCancel) {
            BasePopupView popup = column(20);
            LinearLayout box = (LinearLayout) popup.getChildAt(0);
            TextView titleView = text(title, 18);
            box.addView(titleView);
            box.addView(text(content, 15));
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            if (!isHideCancel) {
                buttons.addView(button(TextUtils.isEmpty(cancelText) ? context.getString(android.R.string.cancel) : cancelText,
                        popup, cancelListener == null ? null : cancelListener::onCancel));
            }
            buttons.addView(button(TextUtils.isEmpty(confirmText) ? context.getString(android.R.string.ok) : confirmText,
                    popup, confirmListener == null ? null : confirmListener::onConfirm));
            box.addView(buttons);
            return asCustom(popup);
        }

        /** A spinner beside the text; it stays until dismissed (or a tap outside, if allowed). */
        public BasePopupView asLoading(CharSequence title) {
            BasePopupView popup = column(20);
            LinearLayout box = (LinearLayout) popup.getChildAt(0);
            box.setOrientation(LinearLayout.HORIZONTAL);
            box.setGravity(Gravity.CENTER_VERTICAL);
            box.addView(new ProgressBar(context));
            TextView text = text(title, 15);
            text.setPadding(text.getPaddingLeft() * 2, 0, 0, 0);
            box.addView(text);
            return asCustom(popup);
        }

        /**
         * Popups built here have no show animation; the library's centre popups scale and fade in
         * by default.
         */
        private BasePopupView column(int paddingDp) {
            BasePopupView popup = new CenterPopupView(context);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            int padding = dp(paddingDp);
            box.setPadding(padding, padding, padding, padding);
            popup.addView(box);
            return popup;
        }

        private TextView text(CharSequence value, int sp) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextSize(sp);
            view.setPadding(dp(4), dp(4), dp(4), dp(4));
            return view;
        }

        private Button button(CharSequence label, BasePopupView popup, Runnable action) {
            Button button = new Button(context);
            button.setText(label);
            button.setOnClickListener(v -> {
                // This dismisses before the listener runs; the library's confirm popup calls the
                // listener first and then dismisses.
                popup.dismiss();
                if (action != null) {
                    action.run();
                }
            });
            return button;
        }

        private int dp(int value) {
            return (int) (value * context.getResources().getDisplayMetrics().density);
        }
    }
}

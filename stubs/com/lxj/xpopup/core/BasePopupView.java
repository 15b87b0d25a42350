// A small stand-in for the XPopup library's BasePopupView, written from this project's callers:
// a view shown in an android.app.Dialog. A subclass gives its content either as a layout
// (getImplLayoutId) or by adding views, and finds its views in onCreate, which runs once before
// the first show.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {

    private Dialog dialog;
    private boolean dismissOnTouchOutside = true;
    private boolean lightNavigationBar;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The XPopup.Builder options this popup is shown with. */
    public void setOptions(boolean dismissOnTouchOutside, boolean lightNavigationBar) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        this.lightNavigationBar = lightNavigationBar;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    public BasePopupView show() {
        if (dialog == null) {
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            onCreate();
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
        }
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        Window window = dialog.getWindow();
        if (lightNavigationBar && window != null && Build.VERSION.SDK_INT >= 26) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Dismisses whether or not the popup has finished showing. */
    public void smartDismiss() {
        dismiss();
    }
}

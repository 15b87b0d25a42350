// A small stand-in for the XPopup library's CenterPopupView, written from this project's callers:
// the base of the project's own popups shown in the middle of the screen (a Dialog centres its
// content), with their content from getImplLayoutId and set up in onCreate.
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }
}

// A small stand-in for the TitleBar library's OnTitleBarListener, written from this project's
// callers (they override onLeftClick, and onRightClick with a call to super).
package com.hjq.bar;

public interface OnTitleBarListener {

    default void onLeftClick(TitleBar titleBar) {
    }

    default void onRightClick(TitleBar titleBar) {
    }
}

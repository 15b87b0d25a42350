// A small stand-in for the XPopup library's OnConfirmListener, written from this project's callers.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}

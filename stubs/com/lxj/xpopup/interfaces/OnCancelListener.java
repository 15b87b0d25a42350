// A small stand-in for the XPopup library's OnCancelListener, written from this project's callers.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}

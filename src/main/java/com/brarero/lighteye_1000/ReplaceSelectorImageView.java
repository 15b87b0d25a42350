package com.brarero.lighteye_1000;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The light-eye screens' name for the module's pressed-state image view
 * (com.brarero.otdr_1000.widget.ReplaceSelectorImageView), which their bindings and layouts use.
 */
public class ReplaceSelectorImageView extends com.brarero.otdr_1000.widget.ReplaceSelectorImageView {

    public ReplaceSelectorImageView(Context context) {
        super(context);
    }

    public ReplaceSelectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplaceSelectorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

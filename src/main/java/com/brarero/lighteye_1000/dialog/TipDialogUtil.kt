package com.brarero.lighteye_1000.dialog

import android.content.Context

/**
 * The light-eye screens' tips (loading, failure), one at a time, shown through the module's tip
 * dialog (com.brarero.otdr_1000.util.TipDialogUtil).
 */
class TipDialogUtil private constructor() {

    companion object {
        private val util = TipDialogUtil()

        fun getInstance(): TipDialogUtil {
            return util
        }
    }

    fun tipShowLoading(mActivity: Context, msg: String?) {
        com.brarero.otdr_1000.util.TipDialogUtil.getInstance().tipShowLoading(mActivity, msg)
    }

    fun tipShowFail(mActivity: Context, msg: String?) {
        com.brarero.otdr_1000.util.TipDialogUtil.getInstance().tipShowFail(mActivity, msg)
    }

    fun dismiss() {
        com.brarero.otdr_1000.util.TipDialogUtil.getInstance().dismiss()
    }
}

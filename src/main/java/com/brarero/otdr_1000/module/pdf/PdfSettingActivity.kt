/*
 * Edits the four customer fields used for PDF output. initView loads them from the
 * PdfCustomerModel cached by CacheUtil, and every onPause writes them back. Because saving happens
 * in onPause, leaving through the title bar's finish or any other route persists the current text.
 */
package com.brarero.otdr_1000.module.pdf

import android.view.View
import com.brarero.otdr_1000.base.BaseActivity
import com.brarero.otdr_1000.databinding.Fho1000BackclipActivityPdfSettingBinding
import com.brarero.otdr_1000.model.PdfCustomerModel
import com.brarero.otdr_1000.util.CacheUtil
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

class PdfSettingActivity : BaseActivity<Fho1000BackclipActivityPdfSettingBinding>() {

    override fun getRootView(): View {
        mBinding = Fho1000BackclipActivityPdfSettingBinding.inflate(layoutInflater)
        return mBinding.root
    }

    var pdfCustomerModel : PdfCustomerModel = PdfCustomerModel()
    override fun initView() {
        // The cached model replaces the default instance, and saveData mutates and stores this
        // same object.
        pdfCustomerModel = CacheUtil.getInstance().pdfCustomer
        mBinding.tbTitleBar.setOnTitleBarListener(object : OnTitleBarListener{
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }

        })
        mBinding.etJob.setText(pdfCustomerModel.jobId)
        mBinding.etContractor.setText(pdfCustomerModel.contractor)
        mBinding.etCustomer.setText(pdfCustomerModel.customer)
        mBinding.etOperator.setText(pdfCustomerModel .operator)
    }

    override fun onPause() {
        super.onPause()
        saveData();
    }

    /**
     * Copies each field's current text into the model, with cleared fields becoming empty strings,
     * then stores the whole model back in the cache.
     */
    fun saveData() {
        pdfCustomerModel.jobId = mBinding.etJob.text.toString()
        pdfCustomerModel.contractor = mBinding.etContractor.text.toString()
        pdfCustomerModel.customer = mBinding.etCustomer.text.toString()
        pdfCustomerModel.operator = mBinding.etOperator.text.toString()
        CacheUtil.getInstance().pdfCustomer = pdfCustomerModel
    }
}

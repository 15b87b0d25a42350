package com.brarero.otdr_1000.model

/**
 * Customer and job header data for the PDF report; every field starts as an empty string.
 */
class PdfCustomerModel {
    var jobId:String = "" //任务ID
    var contractor:String = "" //承包商
    var customer:String = "" //客户
    var operator:String = "" //操作员
}

package com.brarero.otdr_1000.model

/**
 * Test parameters for the PDF report; length, wavelength and range are held as preformatted text.
 */
class PdfViewModel {
    var pulseWidth = 0  //脉冲宽度
    var testMode:String = "" //测试模式
    var refraction = 0.0f //折射率
    var avgLoss:Float = 0.0f //平均损耗
    var totalLength:String = "" //总长度
    var events = 0  //事件
    var endThreshold = 0  //结束阈值
    var totalLoss = 0.0f //总损耗
    var testWavelength:String = "" //测试波长
    var range:String = "" //范围
    var testTime = 0 //测试时间
}

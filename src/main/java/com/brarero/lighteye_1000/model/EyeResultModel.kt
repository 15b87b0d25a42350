package com.brarero.lighteye_1000.model

/**
 * The events of one wavelength of a light-eye result.
 */
class EyeResultModel {
    var waveLength = ""
    var eventNum = 0
    var eventsList: MutableList<EyeEvent> = mutableListOf()
}

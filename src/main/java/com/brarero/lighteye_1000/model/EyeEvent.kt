package com.brarero.lighteye_1000.model

/**
 * One event of a light-eye result, as the instrument reports it: position in km, type (0 start,
 * 1 connector, 2 splice, 3 bend, 4 end, 5-11 splitter, 12 dynamic, 13 micro, 14 unknown, 15-18
 * check end types, 16 ONU), losses in dB, attenuation in dB/km and five detail codes.
 */
class EyeEvent {
    var position = 0f
    var type = 0
    var loss = 0f
    var reflect = 0f
    var line_k = 0f
    var total_loss = 0f
    var pulse_width = 0
    var event_dz = 0
    var details = IntArray(0)
    var state = 0
}

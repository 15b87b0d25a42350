package com.brarero.lighteye_1000.model

/**
 * One row of the event list, as text. errorIndex marks the cells over their threshold, one
 * decimal digit each: 10 loss, 100 attenuation, 1000 reflectance, 10000 total loss.
 */
class EventsModel(var index: String, var type: String, var distance: String, var loss: String,
                  var linek: String, var reflect: String, var totalLoss: String) {
    var errorIndex = 0
}

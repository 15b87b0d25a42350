/*
 * Mutable device record; every field except deivceType, which defaults to DeviceType.BT, starts
 * null.
 */
package com.brarero.appmerge.model

class DeviceItemModel {

    var deivceType: DeviceType = DeviceType.BT
    var deivceName: String? = null
    var deviceIcon: String? = null
    var deviceMode: String? = null
    var deviceModule: String? = null
    var deviceOEM: String? = null
}

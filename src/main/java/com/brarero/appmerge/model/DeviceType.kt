package com.brarero.appmerge.model

/**
 * How the app reaches a device; NONE shows no badge.
 */
enum class DeviceType {
    BT, WIFI, TYPEC, NONE
}

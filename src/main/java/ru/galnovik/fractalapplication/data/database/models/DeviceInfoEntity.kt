/*
 * Flat device details linked to a device by deviceId; every field defaults to zero or an empty
 * string.
 */
package ru.galnovik.fractalapplication.data.database.models

data class DeviceInfoEntity(
    var id: Long = 0,
    var deviceId: Long = 0,

    var manufacturer: String = "",
    var model: String = "",
    var systemVersion: String = "",
    var systemSdkInt: Int = 0,
    var androidVersion: String = "",
    var appVersion: String = ""
)

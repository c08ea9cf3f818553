/*
 * Holds a device's battery level history in a mutable list, plus a nullable id, for Gson.
 */
package ru.galnovik.fractalapplication.domain.entities.devices

import com.google.gson.annotations.SerializedName

data class DeviceStateData(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("batteryLevels")
    var batteryLevels: MutableList<BatteryLevel> = mutableListOf()
)

/*
 * Gson-mapped battery reading: a timestamp string and a level, defaulting to empty and -1.
 */
package ru.galnovik.fractalapplication.domain.entities.devices

import com.google.gson.annotations.SerializedName

data class BatteryLevel(
    @SerializedName("timestamp")
    var timestamp: String = "",

    @SerializedName("level")
    var level: Int = -1,
)

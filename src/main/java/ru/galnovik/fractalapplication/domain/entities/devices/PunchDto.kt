package ru.galnovik.fractalapplication.domain.entities.devices

import com.google.gson.annotations.SerializedName

import ru.galnovik.fractalapplication.domain.entities.location.Location

/**
 * Location has no default, so every constructor call must pass it, possibly null. Other fields
 * default to empty, zero or false.
 */
data class PunchDto(
    @SerializedName("uuid")
    var uuid: String = "",
    @SerializedName("major")
    var major: Int = 0,
    @SerializedName("minor")
    var minor: Int = 0,
    @SerializedName("timestamp")
    var timestamp: String = "",
    @SerializedName("location")
    var location: Location?,
    @SerializedName("packetId")
    var packetId: String = "",
    @SerializedName("isDuplicate")
    var isDuplicate: Boolean = false
)

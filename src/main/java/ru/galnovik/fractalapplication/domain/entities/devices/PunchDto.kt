package ru.galnovik.fractalapplication.domain.entities.devices

import com.google.gson.annotations.SerializedName

import ru.galnovik.fractalapplication.domain.entities.location.Location

/**
 * Every field has a default (empty, zero, false or no location), so Gson keeps it for a key that a
 * reply omits.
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
    var location: Location? = null,
    @SerializedName("packetId")
    var packetId: String = "",
    @SerializedName("isDuplicate")
    var isDuplicate: Boolean = false
)

/*
 * Holds one GPS fix as a Gson-mapped record: position, altitude, accuracy, bearing, speed,
 * provider, time and two identifiers.
 */
package ru.galnovik.fractalapplication.domain.entities.devices

import com.google.gson.annotations.SerializedName

/**
 * Only id may be null; every other field defaults to an empty string or zero, which stays when a
 * JSON key is absent.
 */
data class GpsPointDto(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("timestamp")
    var timestamp: String = "",
    @SerializedName("latitude")
    var latitude: Double = 0.0,
    @SerializedName("longitude")
    var longitude: Double = 0.0,
    @SerializedName("altitude")
    var altitude: Float = 0f,
    @SerializedName("accuracy")
    var accuracy: Float = 0f,
    @SerializedName("bearing")
    var bearing: Float = 0f,
    @SerializedName("provider")
    var provider: String = "",
    @SerializedName("speed")
    var speed: Float = 0f,
    @SerializedName("localId")
    var localId: String = ""
)

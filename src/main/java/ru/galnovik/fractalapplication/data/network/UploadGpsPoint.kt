package ru.galnovik.fractalapplication.data.network

import com.google.gson.annotations.SerializedName

/**
 * One GPS point in the body of the device's gps-points upload; timestamp is epoch milliseconds.
 */
data class UploadGpsPoint(
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("speed")
    val speed: Float,
    @SerializedName("accuracy")
    val accuracy: Float,
    @SerializedName("altitude")
    val altitude: Float,
    @SerializedName("bearing")
    val bearing: Float,
    @SerializedName("provider")
    val provider: String,
    @SerializedName("isMock")
    val isMock: Boolean
)

/*
 * Gson-mapped container of a device's GPS points in a mutable list, with a nullable id.
 */
package ru.galnovik.fractalapplication.domain.entities.devices

import com.google.gson.annotations.SerializedName

data class GpsDataDto(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("gpsPoints")
    var gpsPoints: MutableList<GpsPointDto> = mutableListOf()
)

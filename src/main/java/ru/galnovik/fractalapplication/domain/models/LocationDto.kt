/*
 * A coordinate pair for Gson; both values default to 0.0.
 */
package ru.galnovik.fractalapplication.domain.models

import com.google.gson.annotations.SerializedName

data class LocationDto(
    @SerializedName("latitude")  var latitude: Double = .0,
    @SerializedName("longitude") var longitude: Double = .0
)

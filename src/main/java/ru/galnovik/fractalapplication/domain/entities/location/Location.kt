package ru.galnovik.fractalapplication.domain.entities.location

import com.google.gson.annotations.SerializedName

/**
 * A point on the map; built without arguments it reads as 0,0 with zero accuracy.
 */
data class Location(
    @SerializedName("latitude")
    var latitude: Double = .0,
    @SerializedName("longitude")
    var longitude: Double = .0,
    @SerializedName("accuracy")
    var accuracy: Double = .0
)

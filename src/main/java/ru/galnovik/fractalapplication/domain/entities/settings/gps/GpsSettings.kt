/*
 * Holds settings values as a record whose fields Gson binds to the JSON keys named in each
 * SerializedName annotation.
 */
package ru.galnovik.fractalapplication.domain.entities.settings.gps

import com.google.gson.annotations.SerializedName

/**
 * Only id and name have defaults, so the other five values must be passed when constructing.
 */
data class GpsSettings(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("uploadPeriod")
    var uploadPeriod: Long,
    @SerializedName("maxUploadSize")
    var maxUploadSize: Int,
    @SerializedName("distance")
    var distance: Int,
    @SerializedName("time")
    var time: Int,
    @SerializedName("accuracy")
    var accuracy: Float
)

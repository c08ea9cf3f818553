/*
 * Holds one participant record that Gson maps to and from JSON, each property bound to the key
 * named in its SerializedName annotation. Identity, contact and timing values are plain strings,
 * city is optional, and devices and distances hold lists of nested objects.
 */
package ru.galnovik.fractalapplication.domain.entities.participants

import com.google.gson.annotations.SerializedName
import ru.galnovik.fractalapplication.domain.entities.distances.Distance
import ru.galnovik.fractalapplication.domain.models.CityDto
import ru.galnovik.fractalapplication.domain.models.DeviceDto

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor that Gson can use; keys
 * missing from the JSON then keep an empty string or empty list instead of null.
 */
data class Participant(
    @SerializedName("id") var id: String? = null,
    @SerializedName("bib") var bib: String = "",
    @SerializedName("name") var name: String = "",
    @SerializedName("surname") var surname: String = "",
    @SerializedName("patronymic") var patronymic: String = "",
    @SerializedName("controlStartTime") var controlStartTime: String = "",
    @SerializedName("controlFinishTime") var controlFinishTime: String = "",
    @SerializedName("birthDate") var birthDate: String = "",
    @SerializedName("city") var city: CityDto? = null,
    @SerializedName("phone") var phone: String = "",
    @SerializedName("email") var email: String = "",
    @SerializedName("reservePhone") var reservePhone: String = "",
    @SerializedName("gender") var gender: String = "",
    @SerializedName("category") var category: String = "",
    @SerializedName("devices") var devices: List<DeviceDto> = ArrayList(),
    @SerializedName("distances") var distances: List<Distance> = ArrayList()
)

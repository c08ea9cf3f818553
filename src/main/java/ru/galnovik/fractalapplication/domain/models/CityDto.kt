/*
 * Maps a city's JSON fields through Gson names; location is the only field without a default.
 */
package ru.galnovik.fractalapplication.domain.models

import com.google.gson.annotations.SerializedName
import ru.galnovik.fractalapplication.domain.entities.location.Location

data class CityDto(
    @SerializedName("id")       var id: String? = null,
    @SerializedName("name")     var name: String = "",
    @SerializedName("location") var location: Location?
)

package ru.galnovik.fractalapplication.domain.entities.formats

import com.google.gson.annotations.SerializedName

/**
 * A competition format of an event day.
 */
data class Format(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String = ""
)

package ru.galnovik.fractalapplication.domain.entities.events

import com.google.gson.annotations.SerializedName

/**
 * An event as the server lists it; the dates are ISO-8601 strings and the id is numeric text.
 */
data class Event(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("description")
    var description: String = "",
    @SerializedName("createdDate")
    var createdDate: String = "",
    @SerializedName("beginDate")
    var beginDate: String = "",
    @SerializedName("endDate")
    var endDate: String = "",
    @SerializedName("registrationBeginDate")
    var registrationBeginDate: String = "",
    @SerializedName("password")
    var password: String = "",
    @SerializedName("published")
    var published: Boolean = false,
    @SerializedName("closed")
    var closed: Boolean = false
)

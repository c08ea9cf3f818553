package ru.galnovik.fractalapplication.domain.entities.event_days

import com.google.gson.annotations.SerializedName
import ru.galnovik.fractalapplication.domain.entities.location.Location

/**
 * A day of an event with its O-GPS event id, live page and password; the dates are ISO-8601
 * strings.
 */
data class EventDay(
    @SerializedName("id")
    var id: String? = null,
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
    @SerializedName("location")
    var location: Location? = null,
    @SerializedName("password")
    var password: String = "",
    @SerializedName("published")
    var published: Boolean = false,
    @SerializedName("closed")
    var closed: Boolean = false,
    @SerializedName("selfRegistration")
    var selfRegistration: Boolean = false,
    @SerializedName("registrationBeginDate")
    var registrationBeginDate: String = "",
    @SerializedName("ogpsEventId")
    var ogpsEventId: Long = 0L,
    @SerializedName("ogpsEventUrl")
    var ogpsEventUrl: String = "",
    @SerializedName("ogpsPassword")
    var ogpsPassword: String = "",
    @SerializedName("timezone")
    var timezone: String? = null,
    @SerializedName("qrEnabled")
    var qrEnabled: Boolean? = null
)

/*
 * Describes one control point for Gson: its name, numeric code, price, an optional location and QR
 * hash, and a nested ControlPointGeneralSettings object stored under the "settings" key.
 */
package ru.galnovik.fractalapplication.domain.entities.settings.control_points

import com.google.gson.annotations.SerializedName
import ru.galnovik.fractalapplication.domain.entities.location.Location

data class ControlPoint(
    @SerializedName("name")
    var name: String = "",
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("description")
    var description: String,
    @SerializedName("location")
    var location: Location?,
    @SerializedName("price")
    var price: Int,
    @SerializedName("settings")
    var settings: ControlPointGeneralSettings,
    @SerializedName("qrHash")
    var qrHash: String?
    )

/*
 * Groups three string ids, each empty by default, which Gson reads and writes under JSON keys that
 * match the property names.
 */
package ru.galnovik.fractalapplication.domain.entities.settings

import com.google.gson.annotations.SerializedName

data class SettingsDto(
    @SerializedName("gpsSettingsId")
    var gpsSettingsId: String = "",
    @SerializedName("punchAlgorithmId")
    var punchAlgorithmId: String = "",
    @SerializedName("controlPointsSettingsId")
    var controlPointsSettingsId: String = ""
)

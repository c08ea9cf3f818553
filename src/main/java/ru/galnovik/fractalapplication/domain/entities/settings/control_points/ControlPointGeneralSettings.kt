/*
 * Holds the settings nested inside each ControlPoint. Every property has a default, so Kotlin
 * gives the class a no-argument constructor, and uuid and major start at fixed values.
 */
package ru.galnovik.fractalapplication.domain.entities.settings.control_points

import com.google.gson.annotations.SerializedName

data class ControlPointGeneralSettings
(
    @SerializedName("uuid")
    var uuid: String = "74278bda-b644-4520-8f0c-720eaf059935",
    @SerializedName("major")
    var major: Int = 52671,
    @SerializedName("minor")
    var minor: Int = 0,
    @SerializedName("punchAlgorithmId")
    var punchAlgorithmId: String = ""
)

/*
 * Names one set of allowed control points, kept in a mutable list. The id stays null until it is
 * assigned, and the class is open so it can be subclassed.
 */
package ru.galnovik.fractalapplication.domain.entities.settings.control_points

import com.google.gson.annotations.SerializedName

open class ControlPointsSettings(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("allowedControlPoints")
    var allowedControlPoints: MutableList<ControlPoint> = mutableListOf()
)

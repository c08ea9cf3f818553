/*
 * Open base record whose Gson-mapped properties all have defaults, so it can be built with no
 * arguments.
 */
package ru.galnovik.fractalapplication.domain.entities.settings.punch_algorithms

import com.google.gson.annotations.SerializedName

open class PunchAlgorithm (
    @SerializedName("id")
    var id: String ? = null,
    @SerializedName("name")
    var name: String = "default",
    @SerializedName("analyzeDelay")
    var analyzeDelay: Long = 0
)

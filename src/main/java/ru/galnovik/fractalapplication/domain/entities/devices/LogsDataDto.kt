/*
 * Bundles Log entries under a nullable id; logs defaults to an empty list when absent.
 */
package ru.galnovik.fractalapplication.domain.entities.devices

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class LogsDataDto(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("logs")
    var logs: List<Log> = ArrayList()
)

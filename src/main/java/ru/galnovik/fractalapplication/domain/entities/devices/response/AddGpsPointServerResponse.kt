/*
 * Gson model of a server reply that lists errors, with an empty list by default.
 */
package ru.galnovik.fractalapplication.domain.entities.devices.response

import com.google.gson.annotations.SerializedName

data class AddGpsPointServerResponse(
    @SerializedName("errors")
    var errors: MutableList<UploadGpsPointError> = mutableListOf()
)

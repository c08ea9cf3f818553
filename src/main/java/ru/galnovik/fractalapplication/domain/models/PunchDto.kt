package ru.galnovik.fractalapplication.domain.models

import com.google.gson.annotations.SerializedName

/**
 * A punch of a participant's device as the server keeps it.
 */
data class PunchDto(
    @SerializedName("id")        var id: String? = null,
    @SerializedName("timestamp") var timestamp: String = ""
)

/*
 * Bundles PunchDto records under a nullable id, with punches empty by default.
 */
package ru.galnovik.fractalapplication.domain.entities.devices

import com.google.gson.annotations.SerializedName

data class PunchDataDto(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("punches")
    var punches: List<PunchDto> = mutableListOf()
)

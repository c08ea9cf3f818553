/*
 * Carries one device's start and finish times, penalty and punches, with Gson mapping each field
 * to its JSON key.
 */
package ru.galnovik.fractalapplication.domain.models

import com.google.gson.annotations.SerializedName
import ru.galnovik.fractalapplication.domain.entities.devices.PunchDto

data class DeviceDto(
    @SerializedName("id")         var id: String? = null,
    @SerializedName("startTime")  var startTime: String = "",
    @SerializedName("finishTime") var finishTime: String = "",
    @SerializedName("penalty")    var penalty: Int = 0,
    @SerializedName("punches")    var punches: List<PunchDto> = mutableListOf()
)

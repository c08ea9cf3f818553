/*
 * Gson model of one device record in a server response. It holds a nullable id, start and finish
 * times kept as raw strings, an optional penalty and the device's punch list.
 */
package ru.galnovik.fractalapplication.domain.entities.devices.response

import com.google.gson.annotations.SerializedName
import ru.galnovik.fractalapplication.domain.entities.devices.PunchDto

data class Device(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("startTime")
    var startTime: String? = null,
    @SerializedName("finishTime")
    var finishTime: String? = null,
    @SerializedName("penalty")
    var penalty: Int? = null,
    @SerializedName("punches")
    var punches: MutableList<PunchDto> = mutableListOf()
)

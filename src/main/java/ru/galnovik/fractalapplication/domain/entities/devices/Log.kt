/*
 * Holds one log entry: timestamp, type and message text, each a string that defaults to empty.
 */
package ru.galnovik.fractalapplication.domain.entities.devices

import com.google.gson.annotations.SerializedName

data class Log(
    @SerializedName("timestamp")
    var timestamp: String = "",
    @SerializedName("type")
    var type: String = "",
    @SerializedName("msg")
    var msg: String = ""
)

/*
 * Gathers one device's record for Gson mapping: identifiers, hardware info, creation and
 * last-active time strings, and nested punch, GPS, state and log data. Every property has a
 * default, so the class can be built with no arguments. Only id is nullable.
 */
package ru.galnovik.fractalapplication.domain.entities.devices

import com.google.gson.annotations.SerializedName

data class DeviceDto(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("imaginaryId")
    var imaginaryId: String = "",

    @SerializedName("deviceInfo")
    var deviceInfo: DeviceInfo = DeviceInfo(),

    @SerializedName("createdDate")
    var createdDate: String = "",

    @SerializedName("punchData")
    var punchData: PunchDataDto = PunchDataDto(),

    @SerializedName("gpsData")
    var gpsData: GpsDataDto = GpsDataDto(),

    @SerializedName("deviceStateData")
    var deviceStateData: DeviceStateData = DeviceStateData(),

    @SerializedName("logsData")
    var logsData: LogsDataDto = LogsDataDto(),

    @SerializedName("lastActiveTime")
    var lastActiveTime: String = "",
)

/*
 * Describes a device's hardware and software for Gson mapping: manufacturer, model, system and
 * Android version strings, SDK level and app version. Strings default to empty and systemSdkInt
 * defaults to 0.
 */
package ru.galnovik.fractalapplication.domain.entities.devices

import com.google.gson.annotations.SerializedName

data class DeviceInfo(
    @SerializedName("manufacturer")
    var manufacturer: String = "",

    @SerializedName("model")
    var model: String = "",

    @SerializedName("systemVersion")
    var systemVersion: String = "",

    @SerializedName("systemSdkInt")
    var systemSdkInt: Int = 0,

    @SerializedName("androidVersion")
    var androidVersion: String = "",

    @SerializedName("appVersion")
    var appVersion: String = ""
)

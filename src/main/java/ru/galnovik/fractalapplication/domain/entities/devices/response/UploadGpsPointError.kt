/*
 * Gson model of one error entry, pairing a localId with a message. Both fields may be null.
 */
package ru.galnovik.fractalapplication.domain.entities.devices.response

import com.google.gson.annotations.SerializedName

data class UploadGpsPointError(

    @SerializedName("localId")
    var localId: String?,
    @SerializedName("message")
    var message: String?,

    )

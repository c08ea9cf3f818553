/*
 * A participant for Gson: id may be null, the bib and names default to empty text.
 */
package ru.galnovik.fractalapplication.domain.models

import com.google.gson.annotations.SerializedName

data class ParticipantDto(
    @SerializedName("id")      var id: String? = null,
    @SerializedName("bib")     var bib: String = "",
    @SerializedName("name")    var name: String = "",
    @SerializedName("surname") var surname: String = ""
)

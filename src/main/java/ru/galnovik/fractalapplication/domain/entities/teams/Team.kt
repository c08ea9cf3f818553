/*
 * Groups an id, a name and a required participants list, each mapped by Gson to its annotated key;
 * name defaults to empty.
 */
package ru.galnovik.fractalapplication.domain.entities.teams

import com.google.gson.annotations.SerializedName

import ru.galnovik.fractalapplication.domain.entities.participants.Participant

data class Team(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("participants")
    var participants: List<Participant>
)

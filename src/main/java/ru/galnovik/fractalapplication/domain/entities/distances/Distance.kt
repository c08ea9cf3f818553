/*
 * Base model of a distance. It maps field names for Gson and lets Jackson pick a subclass from the
 * type field.
 */
package ru.galnovik.fractalapplication.domain.entities.distances

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.google.gson.annotations.SerializedName
import ru.galnovik.fractalapplication.domain.entities.teams.Team

/**
 * Jackson reads the type property that is already in the JSON, and because it is visible it also
 * fills the type field. An unlisted value fails by default. Gson ignores these annotations and
 * builds a plain Distance.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "type",
    visible = true
)
@JsonSubTypes(
    JsonSubTypes.Type(value = DirectionalDistance::class, name = Distances.DISTANCE_DIRECTIONAL),
    JsonSubTypes.Type(value = SelectionalDistance::class, name = Distances.DISTANCE_SELECTIONAL),
    JsonSubTypes.Type(value = MixedDistance::class, name = Distances.DISTANCE_MIXED)
)
open class Distance(

    @SerializedName("id")
    var id: String? = null,
    @SerializedName("type")
    var type: String = "",
    @SerializedName("controlPointSettingsId")
    var controlPointSettingsId: String = "",
    @SerializedName("teams")
    var teams: MutableList<Team> = mutableListOf()

    )

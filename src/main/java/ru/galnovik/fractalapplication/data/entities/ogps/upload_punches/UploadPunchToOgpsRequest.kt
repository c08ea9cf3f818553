/*
 * Holds one punch for upload as a kotlinx-serializable body, with each property encoded under its
 * own name.
 */
package ru.galnovik.fractalapplication.data.entities.ogps.upload_punches

import kotlinx.serialization.Serializable

@Serializable
data class UploadPunchToOgpsRequest(
    val uid: String,
    val name: String,
    val time: String,
    val score: Int,
    val priority: Int,
    val coordinates: Coordinates,
    val agent: String,
    val comment: String,
) {
    /**
     * Needs its own annotation, since the outer serializer requires one for the coordinates
     * property.
     */
    @Serializable
    data class Coordinates(
        val longitude: Double,
        val latitude: Double,
    )
}

/*
 * A plain holder for latitude, longitude and accuracy, each defaulting to zero.
 */
package ru.galnovik.fractalapplication.data.database.models

data class LocationEntity(
    var latitude: Double = .0,
    var longitude: Double = .0,
    var accuracy: Double = .0
)

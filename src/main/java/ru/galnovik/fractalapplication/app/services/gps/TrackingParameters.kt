/*
 * Bundles tracking settings such as interval, distance, accuracy and upload limits into one
 * immutable value.
 */
package ru.galnovik.fractalapplication.app.services.gps

data class TrackingParameters(
    val interval: Long,
    val distance: Long,
    val accuracy: Int,
    val uploadPeriod: Long,
    val maxUploadDelay: Long,
    val maxUploadSize: Long,
    val realtimeUpload: Boolean
)

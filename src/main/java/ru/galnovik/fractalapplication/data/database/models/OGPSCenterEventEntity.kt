/*
 * Holds an event id with a competitor id and secret; none has a default, so all three must be
 * passed.
 */
package ru.galnovik.fractalapplication.data.database.models

data class OGPSCenterEventEntity (
    var id: Long,
    var competitorId: Int,
    var competitorSecret: String
)

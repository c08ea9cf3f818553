package ru.galnovik.fractalapplication.data.database.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Unlike the other entities, no field has a default, so every value must be supplied.
 */
@Entity
data class OGPSCenterEventEntity (
    @PrimaryKey
    var id: Long,
    var competitorId: Int,
    var competitorSecret: String
)

package ru.galnovik.fractalapplication.data.database.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * All fields default, so an instance can be built with no arguments; id is a string here, unlike
 * the Long ids of the other entities.
 */
@Entity
data class PunchAlgorithmEntity(
    @PrimaryKey
    var id: String = "",
    var name: String = "",
    var analyzeDelay: Long = 0)

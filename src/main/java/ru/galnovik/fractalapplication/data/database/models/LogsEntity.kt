package ru.galnovik.fractalapplication.data.database.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Level is a plain string rather than LogLevels, so any text is accepted; empty strings are the
 * defaults.
 */
@Entity
data class LogsEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0L,
    var deviceId: Long = 0L,
    var timestamp: String = "",
    var level: String = "",
)

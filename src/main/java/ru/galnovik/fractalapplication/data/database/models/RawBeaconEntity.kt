package ru.galnovik.fractalapplication.data.database.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Location fields default to zero with hasLocation false, so hasLocation, not a zero latitude or
 * longitude, tells whether the phone supplied a position.
 */
@Entity
data class RawBeaconEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,

    // Связь с текущей офлайн-сессией/сессией чекпоинта
    var offlineSessionId: String,

    // Данные с маячка
    var uuid: String,
    var major: Int,
    var minor: Int,
    var rssi: Int,
    var time: Long,

    // Данные с телефона (опциональные)
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var accuracy: Double = 0.0,
    var hasLocation: Boolean = false,
    var isMatched : Boolean = false,
)

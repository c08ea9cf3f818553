package ru.galnovik.fractalapplication.data.database.models

/**
 * Location fields default to zero with hasLocation false, so hasLocation, not a zero latitude or
 * longitude, tells whether the phone supplied a position.
 */
data class RawBeaconEntity(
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

/*
 * A log record holder; level is stored as a String, not as the LogLevels type.
 */
package ru.galnovik.fractalapplication.data.database.models

data class LogsEntity(
    var id: Long = 0L,
    var deviceId: Long = 0L,
    var timestamp: String = "",
    var level: String = "",
)

/*
 * Records one punch from a device for an event, with its time, minor and major numbers, location
 * and uuid.
 */
package ru.galnovik.fractalapplication.data.database.models

import ru.galnovik.fractalapplication.domain.entities.location.Location

/**
 * Only eventId and deviceId lack defaults; the duplicate and time-sync flags both start false.
 */
data class PunchEntity(
    var id: Long = 0,
    var eventId: Long,
    var deviceId: Long,
    var time: Long = 0,
    var minor: Int = 0,
    var isDuplicatePunch: Boolean = false,
    var isTimeSynced: Boolean = false,
    var location: Location = Location(),
    var uuid: String = "",
    var major: Int = 0
)

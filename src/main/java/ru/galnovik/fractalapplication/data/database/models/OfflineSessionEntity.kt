/*
 * Describes one offline tracking session: its id, its start and stop times, and its mode and
 * status as Strings. It also holds the ids of the event, event day, participant, device and
 * control-point settings it is bound to, plus an upload time.
 */
package ru.galnovik.fractalapplication.data.database.models

import ru.galnovik.fractalapplication.data.offline.OfflineSessionStatus
import ru.galnovik.fractalapplication.data.offline.OfflineTrackingMode

/**
 * The bound ids default to -1L and the times to 0L. A new instance starts in GPS_ONLY mode with
 * ACTIVE status.
 */
data class OfflineSessionEntity(
    var id: String = "",
    var startedAt: Long = 0L,
    var stoppedAt: Long = 0L,
    var mode: String = OfflineTrackingMode.GPS_ONLY,
    var status: String = OfflineSessionStatus.ACTIVE,
    var boundEventId: Long = -1L,
    var boundEventDayId: Long = -1L,
    var boundParticipantId: Long = -1L,
    var boundDeviceId: Long = -1L,
    var boundControlPointsSettingsId: Long = -1L,
    var uploadedAt: Long = 0L
)

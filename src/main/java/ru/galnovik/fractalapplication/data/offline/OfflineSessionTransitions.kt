/*
 * Builds each status change of an offline session as a new copy instead of a write, so callers
 * must persist the result themselves. create starts a session as ACTIVE, stop records the stop
 * time and sets STOPPED, and bind sets BOUND along with the event, day, participant and device
 * ids. No function here checks the current status first, and none sets UPLOADED.
 */
package ru.galnovik.fractalapplication.data.offline

import ru.galnovik.fractalapplication.data.database.models.OfflineSessionEntity

object OfflineSessionTransitions {
    fun create(
        id: String,
        startedAt: Long,
        mode: String
    ): OfflineSessionEntity {
        return OfflineSessionEntity(
            id = id,
            startedAt = startedAt,
            mode = mode,
            status = OfflineSessionStatus.ACTIVE
        )
    }

    fun stop(
        session: OfflineSessionEntity,
        stoppedAt: Long
    ): OfflineSessionEntity {
        return session.copy(
            stoppedAt = stoppedAt,
            status = OfflineSessionStatus.STOPPED
        )
    }

    fun bind(
        session: OfflineSessionEntity,
        eventId: Long,
        eventDayId: Long,
        participantId: Long,
        deviceId: Long,
        controlPointsSettingsId: Long = -1L
    ): OfflineSessionEntity {
        return session.copy(
            status = OfflineSessionStatus.BOUND,
            boundEventId = eventId,
            boundEventDayId = eventDayId,
            boundParticipantId = participantId,
            boundDeviceId = deviceId,
            boundControlPointsSettingsId = controlPointsSettingsId
        )
    }
}

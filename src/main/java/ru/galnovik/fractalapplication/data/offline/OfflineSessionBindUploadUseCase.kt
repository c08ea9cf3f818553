/*
 * Binds a stored offline session to a registered device, event and participant, then builds what
 * is needed to upload it. bindRegisteredDevice checks the device id and finds the session, then
 * writes the device, the participant and the bound session. It attaches the session's GPS points
 * to the event and device, and hands off to prepareUploadPayload. That method also works alone for
 * an already bound session: it reads the GPS points, turns raw beacons into stored punches when
 * settings are given, and wraps the result.
 */
package ru.galnovik.fractalapplication.data.offline

import org.joda.time.Instant

import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.models.ControlPointsSettingsEntity
import ru.galnovik.fractalapplication.data.database.models.DeviceEntity
import ru.galnovik.fractalapplication.data.database.models.OfflineSessionEntity
import ru.galnovik.fractalapplication.data.database.models.ParticipantEntity
import ru.galnovik.fractalapplication.data.network.UploadGpsPoint
import ru.galnovik.fractalapplication.data.offline.OfflineGpsPointMapper.toUploadGpsPoint
import ru.galnovik.fractalapplication.domain.entities.devices.DeviceDto
import ru.galnovik.fractalapplication.domain.entities.devices.PunchDto

class OfflineSessionBindUploadUseCase(
    private val databaseManager: DatabaseManager
) {
    /**
     * Its eventId and deviceId are always copied from the session's bound fields.
     */
    data class UploadPayload(
        val session: OfflineSessionEntity,
        val eventId: Long,
        val deviceId: Long,
        val gpsPoints: List<UploadGpsPoint>,
        val punches: List<PunchDto>,
        val hasRawBeaconsWithoutSettings: Boolean
    )

    enum class ErrorReason {
        REGISTERED_DEVICE_ID_MISSING,
        OFFLINE_SESSION_NOT_FOUND,
        SESSION_NOT_BOUND
    }

    sealed class Result {
        data class Success(val payload: UploadPayload) : Result()
        data class Error(val reason: ErrorReason) : Result()
    }

    fun bindRegisteredDevice(
        request: OfflineBindRequest,
        device: DeviceDto,
        controlPointsSettings: ControlPointsSettingsEntity?
    ): Result {
        // toLongOrNull gives null both for a missing id and for a non-numeric one such as "12a",
        // so either case stops here.
        val deviceId = device.id?.toLongOrNull()
        if (deviceId == null) {
            return Result.Error(ErrorReason.REGISTERED_DEVICE_ID_MISSING)
        }

        // Both error returns come before any database write, so a failed lookup leaves storage
        // untouched.
        val session = databaseManager.getOfflineSession(request.sessionId)
            ?: return Result.Error(ErrorReason.OFFLINE_SESSION_NOT_FOUND)

        databaseManager.createDevice(
            DeviceEntity(
                id = deviceId,
                eventId = request.eventId,
                dayId = request.eventDayId,
                imaginaryId = device.imaginaryId,
                deviceInfo = device.deviceInfo,
                createdDate = device.createdDate,
                lastActiveTime = device.lastActiveTime
            )
        )

        databaseManager.addParticipant(
            ParticipantEntity(
                id = request.participantId,
                eventId = request.eventId,
                bib = request.participantBib,
                name = request.participantName,
                surname = request.participantSurname,
                patronymic = request.participantPatronymic,
                startTime = request.participantControlStartTime,
                finishTime = request.participantControlFinishTime,
                birthDate = request.participantBirthDate,
                phone = request.participantPhone,
                email = request.participantEmail,
                reservePhone = request.participantReservePhone,
                gender = request.participantGender,
                category = request.participantCategory
            )
        )

        val boundSession = OfflineSessionTransitions.bind(
            session = session,
            eventId = request.eventId,
            eventDayId = request.eventDayId,
            participantId = request.participantId,
            deviceId = deviceId,
            controlPointsSettingsId = request.controlPointsSettingsId
        )
        databaseManager.updateOfflineSession(boundSession)
        databaseManager.bindOfflineGpsPoints(
            offlineSessionId = request.sessionId,
            eventId = request.eventId,
            deviceId = deviceId
        )

        // The in-memory bound copy is passed on, not reread from storage. A parsed device id or
        // event id of 0 or less still returns SESSION_NOT_BOUND, even though the writes above have
        // already been made.
        return prepareUploadPayload(boundSession, controlPointsSettings)
    }

    fun prepareUploadPayload(
        session: OfflineSessionEntity,
        controlPointsSettings: ControlPointsSettingsEntity?
    ): Result {
        // Ids of 0 or less count as unbound. boundControlPointsSettingsId is not checked, so its
        // -1 default from bind is accepted.
        if (session.boundDeviceId <= 0L || session.boundEventId <= 0L) {
            return Result.Error(ErrorReason.SESSION_NOT_BOUND)
        }

        // Each point is tagged with the bound device id as a string, e.g. 42 becomes "42".
        val gpsPoints = databaseManager.getGpsPointsByOfflineSession(session.id)
            .map { toUploadGpsPoint(it, deviceId = session.boundDeviceId.toString()) }

        val rawBeacons = databaseManager.getUnmatchedRawBeaconsByOfflineSession(session.id)
        // Beacons are converted only when there are some and settings were supplied; otherwise no
        // punches are sent and no beacon is marked.
        val punches = if (rawBeacons.isNotEmpty() && controlPointsSettings != null) {
            val conversion = RawBeaconPunchConverter.convert(
                rawBeacons = rawBeacons,
                controlPointsSettings = controlPointsSettings,
                eventId = session.boundEventId,
                deviceId = session.boundDeviceId
            )
            // Store converted punches locally so the upload carries their local ids
            val punchesToUpload = conversion.punches.map { punch ->
                val punchId = databaseManager.createPunch(punch)
                // The id returned by createPunch becomes the punch id, which is later sent in
                // string form.
                punch.copy(id = punchId)
            }
            // Membership is tested by equality against the converter's unmatched list, so only
            // beacons that produced a punch are marked and the rest stay unmarked.
            val matchedRawBeacons = rawBeacons.filterNot { it in conversion.unmatchedRawBeacons }
            databaseManager.markRawBeaconsMatched(matchedRawBeacons.map { it.id })
            punchesToUpload.map {
                // Joda's Instant reads the time as epoch milliseconds and prints ISO-8601 UTC,
                // e.g. 0 gives 1970-01-01T00:00:00.000Z.
                PunchDto(
                    it.uuid,
                    it.major,
                    it.minor,
                    Instant(it.time).toString(),
                    it.location,
                    it.id.toString(),
                    it.isDuplicatePunch
                )
            }
        } else {
            emptyList()
        }

        // hasRawBeaconsWithoutSettings is true exactly when beacons existed but were neither
        // converted nor marked because settings were null.
        return Result.Success(
            UploadPayload(
                session = session,
                eventId = session.boundEventId,
                deviceId = session.boundDeviceId,
                gpsPoints = gpsPoints,
                punches = punches,
                hasRawBeaconsWithoutSettings = rawBeacons.isNotEmpty() && controlPointsSettings == null
            )
        )
    }
}

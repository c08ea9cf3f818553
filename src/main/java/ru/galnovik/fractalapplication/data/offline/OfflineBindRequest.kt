/*
 * Builds a flat request for binding a participant offline from a chosen event, event day and
 * participant. The companion factory parses the three required ids from strings and returns either
 * a value or the first failing id as an error code. The settings id falls back to -1 instead of
 * failing, and missing time fields become empty strings.
 */
package ru.galnovik.fractalapplication.data.offline

import ru.galnovik.fractalapplication.domain.entities.event_days.EventDay
import ru.galnovik.fractalapplication.domain.entities.events.Event
import ru.galnovik.fractalapplication.domain.entities.participants.ParticipantExtendDto

/**
 * Each optional text field defaults to an empty string, so a request built without participant
 * details still has no null fields.
 */
data class OfflineBindRequest(
    val sessionId: String,
    val eventId: Long,
    val eventDayId: Long,
    val participantId: Long,
    val controlPointsSettingsId: Long,
    val punchAlgorithmId: String = "",
    val gpsSettingsId: String = "",
    val participantBib: String = "",
    val participantName: String = "",
    val participantSurname: String = "",
    val participantPatronymic: String = "",
    val participantControlStartTime: String = "",
    val participantControlFinishTime: String = "",
    val participantBirthDate: String = "",
    val participantPhone: String = "",
    val participantEmail: String = "",
    val participantReservePhone: String = "",
    val participantGender: String = "",
    val participantCategory: String = ""
) {
    /**
     * There is one code per required id; controlPointsSettingsId has none because a bad value
     * there is replaced rather than rejected.
     */
    enum class Error {
        INVALID_EVENT_ID,
        INVALID_EVENT_DAY_ID,
        INVALID_PARTICIPANT_ID
    }

    /**
     * fromSelection fills exactly one field: value on success, or error for the first id that does
     * not parse.
     */
    data class ParseResult(
        val value: OfflineBindRequest? = null,
        val error: Error? = null
    )

    companion object {
        fun fromSelection(
            sessionId: String,
            event: Event,
            eventDay: EventDay,
            participant: ParticipantExtendDto
        ): ParseResult {
            // Ids are checked in this order and the first failure returns at once, so an event id
            // "12x" together with a null participant id yields only INVALID_EVENT_ID.
            val eventId = event.id.toLongOrNull() ?: return ParseResult(error = Error.INVALID_EVENT_ID)
            // A null day id and a non-numeric one such as "abc" both give INVALID_EVENT_DAY_ID.
            val eventDayId = eventDay.id?.toLongOrNull() ?: return ParseResult(error = Error.INVALID_EVENT_DAY_ID)
            val participantId = participant.id?.toLongOrNull() ?: return ParseResult(error = Error.INVALID_PARTICIPANT_ID)
            // An unparsable settings id does not fail the request; for example "" becomes -1L.
            val controlPointsSettingsId = participant.controlPointsSettingsId.toLongOrNull() ?: -1L

            return ParseResult(
                value = OfflineBindRequest(
                    sessionId = sessionId,
                    eventId = eventId,
                    eventDayId = eventDayId,
                    participantId = participantId,
                    controlPointsSettingsId = controlPointsSettingsId,
                    punchAlgorithmId = participant.punchAlgorithmId,
                    gpsSettingsId = participant.gpsSettingsId,
                    participantBib = participant.bib,
                    participantName = participant.name,
                    participantSurname = participant.surname,
                    participantPatronymic = participant.patronymic,
                    participantControlStartTime = participant.controlStartTime ?: "",
                    participantControlFinishTime = participant.controlFinishTime ?: "",
                    participantBirthDate = participant.birthDate,
                    participantPhone = participant.phone,
                    participantEmail = participant.email,
                    participantReservePhone = participant.reservePhone,
                    participantGender = participant.gender,
                    participantCategory = participant.category
                )
            )
        }
    }
}

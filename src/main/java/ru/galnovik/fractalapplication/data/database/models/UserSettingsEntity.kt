/*
 * Stores the current selections as ids, each defaulting to -1, plus a punch-sound flag that is off
 * by default; currentOGPSEventId defaults to 0 instead.
 */
package ru.galnovik.fractalapplication.data.database.models

/**
 * The id is a val defaulting to 666, so it cannot be reassigned after construction.
 */
data class UserSettingsEntity(
    val id : Long = 666L,
    var currentEventId : Long = -1L,
    var currentEventDayId : Long = -1L,
    var currentDeviceId : Long = -1L,
    var currentFormatId : Long = -1L,
    var currentGpsSettingsId : Long = -1L,
    var currentPunchAlgorithmId : Long = -1L,
    var currentControlPointsSettingsId : Long = -1L,
    var currentTeamId : Long = -1L,
    var currentParticipantId : Long = -1L,
    var currentGroupId : Long = -1L,
    var currentOGPSEventId : Long = 0L,
    var isPunchSoundEnabled : Boolean = false,

    )

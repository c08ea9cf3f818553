/*
 * Holds one participant's record for an event as a mutable data class whose fields can be changed
 * after creation.
 */
package ru.galnovik.fractalapplication.data.database.models

/**
 * Only id and eventId must be given; every text field defaults to an empty string, and teamId
 * defaults to 0L.
 */
data class ParticipantEntity(
    var id: Long,
    var eventId: Long,
    var bib: String = "",
    var name: String = "",
    var surname: String = "",
    var patronymic: String = "",
    var startTime: String = "",
    var finishTime: String = "",
    var birthDate: String = "",
    var phone: String = "",
    var email: String = "",
    var reservePhone: String = "",
    var gender: String = "",
    var category: String = "",
    var teamId: Long = 0L,
    var teamName: String = ""

)

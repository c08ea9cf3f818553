/*
 * Carries an event's dates, location, password, flags and participants; with no SerializedName,
 * Gson matches JSON keys to property names.
 */
package ru.galnovik.fractalapplication.domain.models

data class EventDto(
    var id: String?=null,
    var name: String="",
    var description: String="",
    var createdDate: String="",
    var beginDate: String="",
    var endDate: String="",
    var location: LocationDto?=null,
    var password: String="",
    var published: Boolean=false,
    var closed: Boolean=false,
    var ogpsEventId: Long=0,

    var participants: List<ParticipantDto> = mutableListOf()
) {

}

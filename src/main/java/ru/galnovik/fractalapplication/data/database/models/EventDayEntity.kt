/*
 * Holds one Room row of the "day" table, keyed by its own id and carrying its event's id in
 * eventId. @Embedded stores the Location's fields as columns of this same table. All dates are
 * stored as strings.
 */
package ru.galnovik.fractalapplication.data.database.models

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.galnovik.fractalapplication.domain.entities.location.Location

@Entity(tableName = "day")
data class EventDayEntity(
    @PrimaryKey()
    var id: Long,
    var eventId: Long,
    var name: String = "",
    var description: String = "",
    var createdDate: String = "",
    var beginDate: String = "",
    var endDate: String = "",
    @Embedded
    var location: Location = Location(),
    var password: String = "",
    var published: Boolean = false,
    var closed: Boolean = false,
    var selfRegistration: Boolean = false,
    var registrationBeginDate: String = "",
    var ogpsEventId: Long = 0L,
    var ogpsEventUrl: String = "",
    var timezone: String? = "",
    var qrEnabled: Boolean? = false,
)

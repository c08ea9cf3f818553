/*
 * Holds one Room row of the "event" table, with beginTime and endTime stored as Long values that
 * default to 0.
 */
package ru.galnovik.fractalapplication.data.database.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "event")
data class EventEntity(
    @PrimaryKey()
    var id: Long,
    var beginTime: Long = 0L,
    var endTime: Long = 0L,
    var name: String = "",
    var description: String = "",
    var createdDate: String = "",
    var password: String = "",
    var published: Boolean = false,
    var closed: Boolean = false,
    var ogpsEventId: Long = 0L,
)

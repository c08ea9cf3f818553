/*
 * Room access to the EventDays table by row id or by owning event, plus a full list and an
 * existence check.
 */
package ru.galnovik.fractalapplication.data.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import ru.galnovik.fractalapplication.data.database.models.EventDayEntity

@Dao
interface EventDaysDao : BaseDao<EventDayEntity> {
    @Query("SELECT * FROM EventDays WHERE id == :entityId")
    fun getEntity(entityId: Long) : EventDayEntity

    @Query("SELECT EXISTS(SELECT * FROM EventDays WHERE id == :entityId)")
    fun isEntityExists(entityId: Long): Boolean

    @Query("SELECT * FROM EventDays")
    fun getEventDays() : List<EventDayEntity>

    /**
     * This filters on eventId, not id, and returns one entity, so when several days share an event
     * only the first matching row is emitted.
     */
    @Query("SELECT * FROM EventDays WHERE eventId == :eventId")
    fun getEntityAsLiveData(eventId: Long) : LiveData<EventDayEntity>
}

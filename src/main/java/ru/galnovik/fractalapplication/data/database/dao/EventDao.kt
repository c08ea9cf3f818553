/*
 * Room access to the Event table: one event by id, read once or observed through LiveData, all
 * events, and an existence check.
 */
package ru.galnovik.fractalapplication.data.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import ru.galnovik.fractalapplication.data.database.models.EventEntity

@Dao
interface EventDao : BaseDao<EventEntity> {
    @Query("SELECT * FROM Event WHERE id == :eventId")
    fun getEntityById(eventId: Long) : EventEntity

    @Query("SELECT * FROM Event WHERE id == :eventId")
    fun getEntityByIdAsLiveData(eventId: Long) : LiveData<EventEntity>

    @Query("SELECT * FROM Event")
    fun getEvents() : List<EventEntity>

    /**
     * Returns true when an Event row has this id, without loading the row.
     */
    @Query("SELECT EXISTS(SELECT * FROM Event WHERE id == :eventId)")
    fun isEntityExists(eventId: Long): Boolean
}

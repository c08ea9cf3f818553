/*
 * Room access to the OGPSEvents table: insert, existence check, full list, and one event by id,
 * read once or observed.
 */
package ru.galnovik.fractalapplication.data.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ru.galnovik.fractalapplication.data.database.models.OGPSCenterEventEntity

@Dao
interface OGPSEventDao : BaseDao<OGPSCenterEventEntity> {

    /**
     * Inserts like the inherited create; both return the new row id.
     */
    @Insert
    fun createEntity(eventEntity: OGPSCenterEventEntity): Long

    @Query("SELECT EXISTS(SELECT * FROM OGPSEvents WHERE id == :entityId)")
    fun isEntityExists(entityId: Long): Boolean

    @Query("SELECT * FROM OGPSEvents")
    fun getAll(): List<OGPSCenterEventEntity>

    @Query("SELECT * FROM OGPSEvents WHERE id == :entityId")
    fun getEntity(entityId: Long): OGPSCenterEventEntity

    @Query("SELECT * FROM OGPSEvents WHERE id == :eventId")
    fun getEntityAsLiveData(eventId: Long): LiveData<OGPSCenterEventEntity>
}

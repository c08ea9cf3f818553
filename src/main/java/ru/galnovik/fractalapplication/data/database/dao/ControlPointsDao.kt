/*
 * Reads rows from the ControlPoints table for one device, optionally narrowed to one event, while
 * inserts, deletes and updates come from BaseDao.
 */
package ru.galnovik.fractalapplication.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import ru.galnovik.fractalapplication.data.database.models.ControlPointEntity

@Dao
interface ControlPointsDao : BaseDao<ControlPointEntity> {
    @Query("SELECT * FROM ControlPoints WHERE deviceId == :deviceId")
    fun getEntities(deviceId: Long) : List<ControlPointEntity>

    @Query("SELECT * FROM ControlPoints WHERE eventId == :eventId AND deviceId == :deviceId")
    fun getEntities(eventId: Long, deviceId: Long) : List<ControlPointEntity>
}

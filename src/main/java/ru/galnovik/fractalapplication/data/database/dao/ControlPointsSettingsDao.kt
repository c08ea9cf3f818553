/*
 * Stores and reads control-point settings rows; create is redeclared with @Insert and returns the
 * new row id, and getEntity fetches one row by id.
 */
package ru.galnovik.fractalapplication.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ru.galnovik.fractalapplication.data.database.models.ControlPointsSettingsEntity

@Dao
interface ControlPointsSettingsDao : BaseDao<ControlPointsSettingsEntity> {
    @Insert
    override fun create(obj: ControlPointsSettingsEntity): Long

    @Query("SELECT * FROM ControlPointsSettings WHERE id == :entityId")
    fun getEntity(entityId: Long) : ControlPointsSettingsEntity
}

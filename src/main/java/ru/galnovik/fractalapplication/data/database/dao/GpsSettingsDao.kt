/*
 * Inserts GpsSettings rows and returns the new row id; getEntity looks one row up by a string id.
 */
package ru.galnovik.fractalapplication.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ru.galnovik.fractalapplication.data.database.models.GpsSettingsEntity

@Dao
interface GpsSettingsDao : BaseDao<GpsSettingsEntity> {
    @Insert
    override fun create(obj: GpsSettingsEntity): Long

    @Query("SELECT * FROM GpsSettings WHERE id == :entityId")
    fun getEntity(entityId: String) : GpsSettingsEntity

}

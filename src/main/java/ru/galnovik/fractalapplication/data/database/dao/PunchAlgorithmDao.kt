/*
 * Inserts punch-algorithm rows and returns the new row id; getEntity fetches one row by id.
 */
package ru.galnovik.fractalapplication.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ru.galnovik.fractalapplication.data.database.models.PunchAlgorithmEntity

@Dao
interface PunchAlgorithmDao : BaseDao<PunchAlgorithmEntity> {
    @Insert
    override fun create(obj: PunchAlgorithmEntity): Long

    @Query("SELECT * FROM PunchAlgorithm WHERE id == :entityId")
    fun getEntity(entityId: Long) : PunchAlgorithmEntity
}

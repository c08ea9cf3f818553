/*
 * Reads log rows for one device, either all of them or only those with an exact logLevel.
 */
package ru.galnovik.fractalapplication.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import ru.galnovik.fractalapplication.data.database.models.LogsEntity

@Dao
interface LogsDao : BaseDao<LogsEntity> {
    @Query("SELECT * FROM Logs WHERE deviceId == :deviceId")
    fun getEntities(deviceId: Long) : List<LogsEntity>

    @Query("SELECT * FROM Logs WHERE deviceId == :deviceId AND logLevel == :logLevel")
    fun getEntities(deviceId: Long, logLevel: String): List<LogsEntity>
}

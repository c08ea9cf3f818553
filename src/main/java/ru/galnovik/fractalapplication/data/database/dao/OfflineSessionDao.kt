/*
 * Room access to offline sessions: lookup by string id, the most recently updated session with a
 * given status (or null), and all sessions newest first, read once or observed.
 */
package ru.galnovik.fractalapplication.data.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import ru.galnovik.fractalapplication.data.database.models.OfflineSessionEntity

@Dao
interface OfflineSessionDao : BaseDao<OfflineSessionEntity> {
    /**
     * Returns null when no session has this id.
     */
    @Query("SELECT * FROM OfflineSessions WHERE id == :id")
    fun getById(id: String): OfflineSessionEntity?

    @Query("SELECT * FROM OfflineSessions WHERE status == :status ORDER BY updatedAt DESC LIMIT 1")
    fun getLatestByStatus(status: String): OfflineSessionEntity?

    @Query("SELECT * FROM OfflineSessions ORDER BY updatedAt DESC")
    fun getAll(): List<OfflineSessionEntity>

    @Query("SELECT * FROM OfflineSessions ORDER BY updatedAt DESC")
    fun getAllAsLiveData(): LiveData<List<OfflineSessionEntity>>
}

package ru.galnovik.fractalapplication.data.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import ru.galnovik.fractalapplication.data.database.models.OfflineSessionEntity

@Dao
interface OfflineSessionDao : BaseDao<OfflineSessionEntity> {
    /**
     * Nullable result: a missing id gives null instead of an error.
     */
    @Query("SELECT * FROM OfflineSessionEntity WHERE id == :id")
    fun getById(id: String): OfflineSessionEntity?

    @Query("SELECT * FROM OfflineSessionEntity WHERE status == :status ORDER BY startedAt DESC LIMIT 1")
    fun getLatestByStatus(status: String): OfflineSessionEntity?

    @Query("SELECT * FROM OfflineSessionEntity ORDER BY startedAt DESC")
    fun getAll(): List<OfflineSessionEntity>

    /**
     * Newest start first; the LiveData refreshes on every change to the table.
     */
    @Query("SELECT * FROM OfflineSessionEntity ORDER BY startedAt DESC")
    fun getAllAsLiveData(): LiveData<List<OfflineSessionEntity>>
}

package ru.galnovik.fractalapplication.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import ru.galnovik.fractalapplication.data.database.models.RawBeaconEntity

@Dao
interface RawBeaconDao : BaseDao<RawBeaconEntity> {
    @Query("SELECT * FROM RawBeaconEntity WHERE offlineSessionId == :offlineSessionId ORDER BY time ASC")
    fun getByOfflineSession(offlineSessionId: String): List<RawBeaconEntity>

    /**
     * A beacon with isMatched 0 has not been matched yet.
     */
    @Query("SELECT * FROM RawBeaconEntity WHERE offlineSessionId == :offlineSessionId AND NOT isMatched ORDER BY time ASC")
    fun getUnmatchedByOfflineSession(offlineSessionId: String): List<RawBeaconEntity>

    /**
     * Sets isMatched to 1 for all ids.
     */
    @Query("UPDATE RawBeaconEntity SET isMatched = 1 WHERE id IN (:ids)")
    fun markMatched(ids: List<Long>)
}

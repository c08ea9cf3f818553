/*
 * Reads raw beacons of an offline session, all of them or only unmatched ones, and marks beacons
 * as matched.
 */
package ru.galnovik.fractalapplication.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import ru.galnovik.fractalapplication.data.database.models.RawBeaconEntity

@Dao
interface RawBeaconDao : BaseDao<RawBeaconEntity> {
    @Query("SELECT * FROM RawBeacons WHERE offlineSessionId == :offlineSessionId")
    fun getByOfflineSession(offlineSessionId: String): List<RawBeaconEntity>

    @Query("SELECT * FROM RawBeacons WHERE offlineSessionId == :offlineSessionId AND matchedPunchId IS NULL")
    fun getUnmatchedByOfflineSession(offlineSessionId: String): List<RawBeaconEntity>

    /**
     * Sets matchedPunchId to a non-null value, so these rows leave getUnmatchedByOfflineSession's
     * results.
     */
    @Query("UPDATE RawBeacons SET matchedPunchId = 1 WHERE id IN (:ids)")
    fun markMatched(ids: List<Long>)
}

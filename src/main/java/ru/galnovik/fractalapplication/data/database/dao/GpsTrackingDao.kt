/*
 * Stores GPS points and drives their upload: pending points are read in batches per device, then
 * flagged as uploaded or stamped with an attempt time. Offline-session points are later rebound to
 * a real event and device. The reads also cover filtering by event, device or time range.
 */
package ru.galnovik.fractalapplication.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import ru.galnovik.fractalapplication.data.database.models.GpsPointEntity

@Dao
interface GpsTrackingDao : BaseDao<GpsPointEntity> {
    @Query("SELECT * FROM GPS_Points WHERE eventId == :eventId")
    fun getGpsPointsByEventId(eventId: Long): List<GpsPointEntity>

    @Query("SELECT * FROM GPS_Points WHERE deviceId == :eventId")
    fun getGpsPointsByDeviceId(eventId: Long): List<GpsPointEntity>

    /**
     * Manual points come first, then each group in ascending time; for example, a manual point at
     * 500 sorts before an automatic point at 100.
     */
    @Query("SELECT * FROM GPS_Points WHERE offlineSessionId == :offlineSessionId ORDER BY isManual DESC, timestamp ASC")
    fun getGpsPointsByOfflineSession(offlineSessionId: String): List<GpsPointEntity>

    /**
     * Both bounds are inclusive.
     */
    @Query("SELECT * FROM GPS_Points WHERE timestamp >= :start AND timestamp <= :end")
    fun getGpsPointsByTimestamp(start: Long, end: Long): List<GpsPointEntity>

    /**
     * Only unsent points with accuracy at most 100 are returned, oldest id first and capped at
     * limit, so less accurate points are never picked here.
     */
    @Query(
        """
        SELECT * FROM GPS_Points
        WHERE deviceId == :deviceId
          AND uploadedToApi == 0
          AND accuracy <= 100
        ORDER BY id ASC
        LIMIT :limit
        """,
    )
    fun getPendingGpsPoints(deviceId: Long, limit: Int): List<GpsPointEntity>

    /**
     * Flagged rows drop out of getPendingGpsPoints.
     */
    @Query(
        """
        UPDATE GPS_Points
        SET uploadedToApi = 1
        WHERE id IN (:ids)
        """,
    )
    fun markGpsPointsUploaded(ids: List<Int>)

    /**
     * Only records the attempt time; the rows stay pending.
     */
    @Query(
        """
        UPDATE GPS_Points
        SET lastUploadAttemptAt = :attemptedAt
        WHERE id IN (:ids)
        """,
    )
    fun markGpsPointsUploadAttempted(ids: List<Int>, attemptedAt: Long)

    /**
     * Rewrites eventId and deviceId on every point of the session.
     */
    @Query(
        """
        UPDATE GPS_Points
        SET eventId = :eventId,
            deviceId = :deviceId
        WHERE offlineSessionId = :offlineSessionId
        """,
    )
    fun bindOfflineSessionPoints(offlineSessionId: String, eventId: Long, deviceId: Long)
}

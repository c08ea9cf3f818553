/*
 * Reads punches for a device, all of them or only those with duplicate equal to 0, and observes
 * them through LiveData or Flow.
 */
package ru.galnovik.fractalapplication.data.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import ru.galnovik.fractalapplication.data.database.models.PunchEntity

@Dao
interface PunchDao : BaseDao<PunchEntity> {
    @Query("SELECT * FROM Punches WHERE deviceId == :deviceId")
    fun getPunches(deviceId:Long): List<PunchEntity>

    @Query("SELECT * FROM Punches WHERE deviceId == :deviceId AND duplicate == 0")
    fun getNotDuplicatePunches(deviceId:Long): List<PunchEntity>

    @Query("SELECT * FROM Punches WHERE eventId == :eventId AND deviceId == :deviceId")
    fun getPunchesAsLiveData(eventId:Long, deviceId: Long): LiveData<List<PunchEntity>>

    /**
     * The LiveData variant orders by id, while the Flow variant below orders by time.
     */
    @Query("SELECT * FROM Punches WHERE deviceId == :deviceId AND duplicate == 0 ORDER BY ID ASC")
    fun getNotDuplicatePunchesAsLiveData(deviceId:Long): LiveData<List<PunchEntity>>

    @Query("SELECT * FROM Punches WHERE deviceId == :deviceId AND duplicate == 0 ORDER BY time ASC")
    fun getNotDuplicatePunchesAsFlow(deviceId:Long): Flow<List<PunchEntity>>

    /**
     * Matches on the full triple of event, punch number and device, so the same punch number under
     * another event or device does not count.
     */
    @Query("SELECT EXISTS(SELECT * FROM Punches WHERE eventId == :eventId AND punchNumber == :punchNumber AND deviceId == :deviceId)")
    fun isEntityExists(eventId: Long, punchNumber: Int, deviceId: Long) : Boolean
}

package ru.galnovik.fractalapplication.data.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.galnovik.fractalapplication.data.database.models.DeviceEntity

@Dao
interface DeviceDao : BaseDao<DeviceEntity> {

    /**
     * Non-null return type, so a missing device id cannot be expressed as null here; check
     * existence first.
     */
    @Query("SELECT * FROM DeviceEntity WHERE id == :deviceId")
    fun getDeviceById(deviceId: Long): DeviceEntity

    /**
     * The LiveData re-emits whenever the DeviceEntity table changes, and may hold null when the row
     * is absent.
     */
    @Query("SELECT * FROM DeviceEntity WHERE id == :deviceId")
    fun getDeviceByIdAsLiveData(deviceId: Long): LiveData<DeviceEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun createDevice(deviceEntity: DeviceEntity): Long

    @Query("SELECT * FROM DeviceEntity")
    fun getDevices() : List<DeviceEntity>
}

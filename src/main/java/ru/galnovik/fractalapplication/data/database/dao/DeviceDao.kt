/*
 * Room access to the Devices table: one device by deviceId, read once or observed, the full device
 * list, and a second insert method returning the new row id.
 */
package ru.galnovik.fractalapplication.data.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ru.galnovik.fractalapplication.data.database.models.DeviceEntity

@Dao
interface DeviceDao : BaseDao<DeviceEntity> {

    @Query("SELECT * FROM Devices WHERE deviceId == :deviceId")
    fun getDeviceById(deviceId: Long): DeviceEntity

    /**
     * The nullable element type lets observers receive null while no device has this id.
     */
    @Query("SELECT * FROM Devices WHERE deviceId == :deviceId")
    fun getDeviceByIdAsLiveData(deviceId: Long): LiveData<DeviceEntity?>

    @Insert
    fun createDevice(deviceEntity: DeviceEntity): Long

    @Query("SELECT * FROM Devices")
    fun getDevices() : List<DeviceEntity>
}

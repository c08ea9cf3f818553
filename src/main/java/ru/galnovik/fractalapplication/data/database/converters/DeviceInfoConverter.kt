/*
 * Stores DeviceInfo as a JSON string column for Room; the read path has no try, so a Gson
 * exception on malformed text propagates out of the Room query.
 */
package ru.galnovik.fractalapplication.data.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.galnovik.fractalapplication.domain.entities.devices.DeviceInfo

class DeviceInfoConverter {

    var gson = Gson()
    @TypeConverter
    fun stringToSomeObjectList(data: String): DeviceInfo {
        val listType = object : TypeToken<DeviceInfo>() {}.type
        return gson.fromJson(data, listType)
    }

    @TypeConverter
    fun someObjectListToString(deviceInfo: DeviceInfo): String {
        return gson.toJson(deviceInfo)
    }
}

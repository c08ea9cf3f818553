/*
 * Round-trips DeviceStateData through Gson JSON for a Room column; unlike BatteryListConverter,
 * reading does not catch parse errors, so malformed stored text throws from the query.
 */
package ru.galnovik.fractalapplication.data.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.galnovik.fractalapplication.domain.entities.devices.DeviceStateData

class DeviceStateConverter {

    var gson = Gson()
    @TypeConverter
    fun stringToSomeObjectList(data: String): DeviceStateData {
        val listType = object : TypeToken<DeviceStateData>() {}.type
        return gson.fromJson(data, listType)
    }

    @TypeConverter
    fun someObjectListToString(deviceState: DeviceStateData): String {
        return gson.toJson(deviceState)
    }
}

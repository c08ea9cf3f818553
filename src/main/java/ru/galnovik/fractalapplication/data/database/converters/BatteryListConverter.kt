/*
 * Lets Room store a BatteryLevel as a JSON string column and rebuild it from that text.
 */
package ru.galnovik.fractalapplication.data.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.galnovik.fractalapplication.domain.entities.devices.BatteryLevel

class BatteryListConverter {

    var gson = Gson()
    @TypeConverter
    fun stringToSomeObjectList(data: String): BatteryLevel {
        val listType = object : TypeToken<BatteryLevel>() {}.type
        // Any Gson failure on malformed stored text yields a default BatteryLevel() instead of
        // failing the read.
        try {
            return gson.fromJson<BatteryLevel>(data, listType)
        } catch (ex: Exception) {
            return BatteryLevel()
        }
    }

    @TypeConverter
    fun someObjectListToString(batteryLevel: BatteryLevel): String {
        return gson.toJson(batteryLevel)
    }
}

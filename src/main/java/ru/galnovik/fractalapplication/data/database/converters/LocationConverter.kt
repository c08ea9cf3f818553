/*
 * Maps a nullable Location to JSON text for Room: null is written as the text null and reads back
 * as null, and a Gson exception while reading yields a default Location().
 */
package ru.galnovik.fractalapplication.data.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.galnovik.fractalapplication.domain.entities.location.Location

class LocationConverter {

    var gson = Gson()
    @TypeConverter
    fun stringToSomeObjectList(data: String?): Location? {
        try {
            val listType = object : TypeToken<Location>() {}.type
            return gson.fromJson(data, listType)
        } catch (ex: Exception) {
            return Location()
        }
    }

    @TypeConverter
    fun someObjectListToString(entity: Location?): String {
        return gson.toJson(entity)
    }
}

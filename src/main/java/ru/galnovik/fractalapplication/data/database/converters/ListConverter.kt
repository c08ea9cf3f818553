/*
 * Stores a Times object as a JSON string column for Room; if the stored text cannot be parsed,
 * reading returns a default Times() instead of throwing.
 */
package ru.galnovik.fractalapplication.data.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.galnovik.fractalapplication.data.database.models.Times

class ListConverter {

    var gson = Gson()
    @TypeConverter
    fun stringToSomeObjectList(data: String): Times {
        val listType = object : TypeToken<Times>() {}.type
        try {
            return gson.fromJson<Times>(data, listType)
        } catch (ex: Exception) {
            return Times()
        }
    }

    @TypeConverter
    fun someObjectListToString(times: Times): String {
        return gson.toJson(times)
    }
}

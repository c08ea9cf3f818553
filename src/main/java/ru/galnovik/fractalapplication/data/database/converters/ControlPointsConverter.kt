/*
 * Converts a mutable list of ControlPoint to and from a JSON string column for Room.
 */
package ru.galnovik.fractalapplication.data.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.galnovik.fractalapplication.domain.entities.settings.control_points.ControlPoint

class ControlPointsConverter {

    var gson = Gson()
    @TypeConverter
    fun stringToSomeObjectList(data: String): MutableList<ControlPoint> {
        // The anonymous TypeToken keeps the element type, so Gson builds ControlPoint objects
        // rather than generic maps.
        val listType = object : TypeToken<MutableList<ControlPoint>>() {}.type
        try {
            return gson.fromJson(data, listType)
        } catch (ex: Exception) {
            // Unparseable text prints the stack trace and reads as an empty list.
            ex.printStackTrace()
            return mutableListOf<ControlPoint>()
        }
    }

    @TypeConverter
    fun someObjectListToString(controlPoints: MutableList<ControlPoint>): String {
        return gson.toJson(controlPoints)
    }
}

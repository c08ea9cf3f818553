/*
 * A Room entity for the ControlPointsSettings table, keyed by a string id and holding a name plus
 * a list of ControlPoint objects.
 */
package ru.galnovik.fractalapplication.data.database.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.galnovik.fractalapplication.domain.entities.settings.control_points.ControlPoint

@Entity(tableName = "ControlPointsSettings")
data class ControlPointsSettingsEntity(
    @PrimaryKey
    var id: String = "",
    var name: String = "",
    var allowedControlPoints: List<ControlPoint> = ArrayList()
)

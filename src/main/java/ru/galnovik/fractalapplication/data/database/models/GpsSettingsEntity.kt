/*
 * Stores named location-tracking settings in a Room table keyed by a string id.
 */
package ru.galnovik.fractalapplication.data.database.models

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id is not generated, so callers must supply a distinct one. Omitted values fall back to an
 * upload period of 60_000, an upload size of 30, a distance of 20, a time of 9000 and an accuracy
 * of 35.0.
 */
@Entity(tableName = "gps_settings")
data class GpsSettingsEntity(
    @PrimaryKey @NonNull var id : String = "",
    @ColumnInfo( name = "name") var name : String = "",
    @ColumnInfo(name = "uploadPeriod") var uploadPeriod: Long = 60_000L,
    @ColumnInfo(name = "maxUploadSize") var maxUploadSize: Int = 30,
    @ColumnInfo(name = "distance") var distance: Int = 20,
    @ColumnInfo(name = "time") var time: Int = 9000,
    @ColumnInfo(name = "accuracy") var accuracy: Float = 35.0f
)

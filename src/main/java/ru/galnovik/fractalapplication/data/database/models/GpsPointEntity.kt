/*
 * Defines the Room table of recorded location fixes. Each row holds a time, device and event ids,
 * position, accuracy, speed, bearing, altitude, provider and a mock flag, plus fields that track
 * its upload state.
 */
package ru.galnovik.fractalapplication.data.database.models

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, an id of 0 tells Room to assign a new row id on insert, so new points are
 * built without one. Upload state starts as not uploaded, with zero attempts and a last attempt
 * time of 0.
 */
@Entity(tableName = "gps_points")
data class GpsPointEntity (
    @PrimaryKey(autoGenerate = true) @NonNull var id: Int = 0,
    @ColumnInfo(name = "time") var time: Long,
    @ColumnInfo(name = "deviceId") var deviceId: Long,
    @ColumnInfo(name = "eventId") var eventId: Long,
    @ColumnInfo(name = "latitude") var latitude: Double,
    @ColumnInfo(name = "longitude") var longitude: Double,
    @ColumnInfo(name = "accuracy") var accuracy: Double,
    @ColumnInfo(name = "speed") var speed: Double,
    @ColumnInfo(name = "bearing") var bearing: Double,
    @ColumnInfo(name = "altitude") var altitude: Double,
    @ColumnInfo(name = "provider") var provider: String,
    @ColumnInfo(name = "isMock") var isMock: Boolean,
    @ColumnInfo(name = "offline_session_id") var offlineSessionId: String = "",
    @ColumnInfo(name = "is_uploaded") var isUploaded: Boolean = false,
    @ColumnInfo(name = "upload_attempt_count") var uploadAttemptCount: Int = 0,
    @ColumnInfo(name = "last_upload_attempt_at") var lastUploadAttemptAt: Long = 0L
)

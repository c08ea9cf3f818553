/*
 * Copies a stored GPS point into the network upload model and attaches the device id passed in by
 * the caller.
 */
package ru.galnovik.fractalapplication.data.offline

import ru.galnovik.fractalapplication.data.database.models.GpsPointEntity
import ru.galnovik.fractalapplication.data.network.UploadGpsPoint

object OfflineGpsPointMapper {

    fun toUploadGpsPoint(
        point: GpsPointEntity,
        deviceId: String
    ): UploadGpsPoint {
        return UploadGpsPoint(
            deviceId = deviceId,
            latitude = point.latitude,
            longitude = point.longitude,
            timestamp = point.time,
            speed = point.speed.toFloat(),
            accuracy = point.accuracy.toFloat(),
            altitude = point.altitude.toFloat(),
            bearing = point.bearing.toFloat(),
            provider = point.provider,
            isMock = point.isMock
        )
    }
}

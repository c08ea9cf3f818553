/*
 * send runs upload in a new coroutine on Dispatchers.IO and hands its single result to the
 * callback. upload checks the device id, takes the batch size from the GPS settings that the user
 * settings point to (or the GpsSettingsEntity default if that lookup throws), then posts the
 * batches in order and returns at the first failure. Batches already posted stay on the server
 * even when the result is not Success.
 */
package ru.galnovik.fractalapplication.data.network

import android.content.Context
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.models.GpsSettingsEntity
import ru.galnovik.fractalapplication.data.rest.fractal.FractalService

/**
 * Uploads GPS points of one device to the Fractal server in batches of the GPS settings'
 * maxUploadSize, off the calling thread; the callback gets one result on that background thread.
 */
class GpsPointsSender(context: Context, private val deviceId: String) {
    /**
     * Both are fetched once, so this sender keeps the server URL that UrlProvider held when it was
     * built.
     */
    private val databaseManager = DatabaseManager.getInstance(context)
    private val api = FractalService.getInstance(context).controlService

    fun send(gpsPoints: List<UploadGpsPoint>, onGpsSenderResult: (GpsSenderResult) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            onGpsSenderResult(upload(gpsPoints))
        }
    }

    private suspend fun upload(gpsPoints: List<UploadGpsPoint>): GpsSenderResult {
        // An unregistered device has the id -1 (or none at all)
        if ((deviceId.toLongOrNull() ?: -1L) <= 0L) return GpsSenderResult.TrackerNotRegister
        val batchSize = try {
            databaseManager.getGpsSettings(
                databaseManager.getUserSettings().currentGpsSettingsId.toString()
            ).maxUploadSize
        } catch (_: Exception) {
            GpsSettingsEntity().maxUploadSize
        }
        // chunked rejects sizes below 1. With 250 points and 100 per batch the requests carry 100,
        // 100 and 50; an empty list sends nothing and returns Success.
        for (batch in gpsPoints.chunked(batchSize.coerceAtLeast(1))) {
            val response = try {
                api.uploadGpsPoints(deviceId, batch)
            } catch (_: IOException) {
                // IOException is caught first because the Exception branch below would otherwise
                // take it.
                return GpsSenderResult.NetworkError
            } catch (_: Exception) {
                return GpsSenderResult.Error
            }
            if (!response.isSuccessful) {
                return when (response.code()) {
                    401, 403 -> GpsSenderResult.AuthFailed
                    404 -> GpsSenderResult.TrackerNotRegister
                    else -> GpsSenderResult.Error
                }
            }
        }
        return GpsSenderResult.Success
    }
}

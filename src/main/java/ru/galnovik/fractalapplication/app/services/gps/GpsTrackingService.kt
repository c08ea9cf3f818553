/*
 * Logs GPS fixes to the local database for one event and uploads them, under the control of
 * clients bound through the IGPSService binder. startTracking reads the user and GPS settings and
 * requests updates on the main looper; for online sessions it also arms mUploadTask, which reposts
 * itself on the main-thread handler every upload period. Each run of uploadPendingPoints moves the
 * database and network work onto an IO coroutine. startTracking sets the tracking fields, which
 * onLocationChanged and the upload coroutine then read; a second start is ignored until
 * stopTracking clears mIsTracking.
 */
package ru.galnovik.fractalapplication.app.services.gps

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.galnovik.fractalapplication.IGPSService
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.models.GpsPointEntity
import ru.galnovik.fractalapplication.data.database.models.GpsSettingsEntity
import ru.galnovik.fractalapplication.data.logs.ILogger
import ru.galnovik.fractalapplication.data.logs.LogEvent
import ru.galnovik.fractalapplication.data.logs.Logger
import ru.galnovik.fractalapplication.data.network.GpsPointsSender
import ru.galnovik.fractalapplication.data.network.GpsSenderResult
import ru.galnovik.fractalapplication.data.offline.OfflineGpsPointMapper

/**
 * Records GPS points from the GPS provider with the downloaded GPS settings (interval, distance,
 * accuracy). Online, the pending points are uploaded every upload period in batches of the
 * maximum upload size, and once more on stop; offline points wait for the session to be bound.
 */
class GpsTrackingService : Service(), LocationListener {

    private lateinit var mDatabaseManager: DatabaseManager
    private lateinit var mLocationManager: LocationManager
    private var mLogger: ILogger? = null
    /**
     * Every fix and every upload reads these settings, and they are replaced only when tracking
     * starts.
     */
    private var mGpsSettings = GpsSettingsEntity()
    private var mIsTracking = false
    private var mEventId = -1L
    /**
     * -1 marks offline tracking; both the stored points and the upload batches carry this value.
     */
    private var mDeviceId = -1L
    private var mOfflineSessionId = ""
    private val mHandler = Handler(Looper.getMainLooper())

    private val mUploadTask = object : Runnable {
        override fun run() {
            uploadPendingPoints()
            // Reposting from inside run turns the handler into a repeating timer on the main
            // thread. stopTracking's removeCallbacks ends the chain, and each repost reads the
            // period again from mGpsSettings.
            mHandler.postDelayed(this, mGpsSettings.uploadPeriod)
        }
    }

    override fun onCreate() {
        super.onCreate()
        mDatabaseManager = DatabaseManager.getInstance(this)
        mLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        mLogger = Logger.getInstance(applicationContext.filesDir.absolutePath)
    }

    override fun onBind(intent: Intent): IBinder {
        return GpsService()
    }

    /**
     * An empty offline session id means online tracking for the event.
     */
    @SuppressLint("MissingPermission")
    private fun startTracking(eventId: Long, offlineSessionId: String) {
        if (mIsTracking) return
        val us = mDatabaseManager.getUserSettings()
        mEventId = eventId
        mOfflineSessionId = offlineSessionId
        // Offline sessions store their points with device id -1; online sessions use the device
        // chosen in the user settings.
        mDeviceId = if (offlineSessionId.isEmpty()) us.currentDeviceId else -1L
        // Without stored GPS settings the defaults of GpsSettingsEntity apply.
        mGpsSettings = try {
            mDatabaseManager.getGpsSettings(us.currentGpsSettingsId.toString()).copy()
        } catch (_: Exception) {
            GpsSettingsEntity()
        }
        // Updates arrive on the main looper. The settings' time is passed as the minimum interval
        // and their distance as the minimum distance, both unchanged.
        mLocationManager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            mGpsSettings.time.toLong(),
            mGpsSettings.distance.toFloat(),
            this,
            Looper.getMainLooper()
        )
        mIsTracking = true
        if (mOfflineSessionId.isEmpty()) {
            // The first upload comes one full period after start, not at once.
            mHandler.postDelayed(mUploadTask, mGpsSettings.uploadPeriod)
        }
        mLogger?.write(LogEvent(this, LogEvent.LogEventType.STATE, "GPS tracking started: $mGpsSettings").toString())
    }

    private fun stopTracking() {
        if (!mIsTracking) return
        mLocationManager.removeUpdates(this)
        mHandler.removeCallbacks(mUploadTask)
        // Online tracking sends one last batch before stopping; offline points stay in the
        // database.
        if (mOfflineSessionId.isEmpty()) {
            uploadPendingPoints()
        }
        mIsTracking = false
        mLogger?.write(LogEvent(this, LogEvent.LogEventType.STATE, "GPS tracking stopped").toString())
    }

    /**
     * Fixes less accurate than the settings' accuracy (in metres) are dropped.
     */
    override fun onLocationChanged(location: Location) {
        // Example: with accuracy 20, a 25 m fix is dropped and a fix of exactly 20 m is kept.
        if (location.accuracy > mGpsSettings.accuracy) return
        mDatabaseManager.createGpsPoint(
            GpsPointEntity(
                time = location.time,
                deviceId = mDeviceId,
                eventId = mEventId,
                latitude = location.latitude,
                longitude = location.longitude,
                accuracy = location.accuracy.toDouble(),
                speed = location.speed.toDouble(),
                bearing = location.bearing.toDouble(),
                altitude = location.altitude,
                provider = location.provider ?: "",
                isMock = location.isFromMockProvider,
                offlineSessionId = mOfflineSessionId
            )
        )
    }

    /**
     * Sends one batch of not yet uploaded points; they are marked uploaded on success and
     * attempted otherwise.
     */
    private fun uploadPendingPoints() {
        // The device id is captured before the coroutine starts, so the batch uses the id current
        // at the time of the call even if tracking restarts meanwhile.
        val deviceId = mDeviceId
        // Each call starts a new scope on the IO dispatcher and nothing waits for a previous call
        // to finish.
        CoroutineScope(Dispatchers.IO).launch {
            // Fetches at most maxUploadSize points; the rest wait for the next tick.
            val points = mDatabaseManager.getPendingGpsPoints(deviceId, mGpsSettings.maxUploadSize)
            if (points.isEmpty()) return@launch
            // The ids come from the fetched entities, so the result marks exactly the points that
            // were sent.
            val ids = points.map { it.id }
            GpsPointsSender(applicationContext, deviceId.toString()).send(
                gpsPoints = points.map { OfflineGpsPointMapper.toUploadGpsPoint(it, deviceId.toString()) },
                onGpsSenderResult = {
                    if (it == GpsSenderResult.Success) {
                        mDatabaseManager.markGpsPointsUploaded(ids)
                    } else {
                        mDatabaseManager.markGpsPointsUploadAttempted(ids)
                    }
                }
            )
        }
    }

    private inner class GpsService : IGPSService.Stub() {
        override fun startTracking(eventId: Long) {
            this@GpsTrackingService.startTracking(eventId, "")
        }

        /**
         * A null session id becomes empty, and startTracking treats an empty id as online tracking
         * with event id -1.
         */
        override fun startOfflineTracking(offlineSessionId: String?) {
            this@GpsTrackingService.startTracking(-1L, offlineSessionId ?: "")
        }

        override fun stopTracking() {
            this@GpsTrackingService.stopTracking()
        }

        override fun isTracking(): Boolean {
            // The flag becomes true only after updates are requested and false only at the end of
            // stopTracking.
            return mIsTracking
        }
    }
}

package ru.galnovik.fractalapplication.app.services

import android.content.Context
import java.util.UUID
import ru.galnovik.fractalapplication.app.services.beacon.BeaconServiceManager
import ru.galnovik.fractalapplication.app.services.beacon.BeaconTrackingPolicy
import ru.galnovik.fractalapplication.app.services.gps.GpsServiceManager
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.models.OfflineSessionEntity
import ru.galnovik.fractalapplication.data.database.models.UserSettingsEntity
import ru.galnovik.fractalapplication.data.logs.LogEvent
import ru.galnovik.fractalapplication.data.logs.Logger
import ru.galnovik.fractalapplication.data.offline.OfflineSessionStatus
import ru.galnovik.fractalapplication.data.offline.OfflineSessionTransitions
import ru.galnovik.fractalapplication.data.offline.OfflineTrackingMode

/**
 * Request code for matching the GPS permission result; must stay distinct from other request
 * codes.
 */
const val REQUEST_PERMISSIONS_GPS = 332

private const val REQUEST_BLUETOOTH= 333

/**
 * Starts, stops and probes the beacon and GPS services together, and keeps the offline session
 * of an offline start. The activity is the GPS manager's context, since it requests permissions.
 */
class MainServiceManager private constructor(
    private val trackingOptions: TrackingOptions,
    context: Context,
    activity: Context,
    beaconServiceConnectionListener: BeaconServiceManager.BeaconServiceConnectionListener,
    gpsServiceConnectionListener: GpsServiceManager.GpsServiceConnectionListener
) {

    /**
     * Which of the two services tracking may use.
     */
    data class TrackingOptions(val isBeaconTrackingEnabled: Boolean, val isGpsTrackingEnabled: Boolean)

    private val mDatabaseManager = DatabaseManager.getInstance(context)
    private val mLogger = Logger.getInstance(context.filesDir.absolutePath)
    private val mBeaconServiceManager = BeaconServiceManager(context, beaconServiceConnectionListener)
    private val mGpsServiceManager = GpsServiceManager(activity, gpsServiceConnectionListener)
    private var mUserSettings: UserSettingsEntity = mDatabaseManager.getUserSettings()

    /**
     * True while either service tracks or an offline session is active.
     */
    val trackingStatus: Boolean
        get() = TrackingStatusPolicy.isTracking(isServiceTracking(), hasActiveOfflineSession())

    fun getTrackingButtonState(): TrackingButtonState =
        TrackingButtonStatePolicy.resolve(isServiceTracking(), hasActiveOfflineSession())

    /**
     * Reloads the user settings (event, control points settings) the next start uses.
     */
    fun updateSettings() {
        mUserSettings = mDatabaseManager.getUserSettings()
    }

    fun checkForServicesAvailability(
        beaconServiceConnectionListener: BeaconServiceManager.BeaconServiceConnectionListener?,
        gpsServiceConnectionListener: GpsServiceManager.GpsServiceConnectionListener?
    ) {
        if (trackingOptions.isBeaconTrackingEnabled) {
            mBeaconServiceManager.checkForServiceAvailability(beaconServiceConnectionListener)
        }
        if (trackingOptions.isGpsTrackingEnabled) {
            mGpsServiceManager.checkForServiceAvailability(gpsServiceConnectionListener)
        }
    }

    /**
     * Starts GPS tracking for the current event, and BLE tracking only when its control points
     * settings hold beacons.
     */
    fun startTracking() {
        val eventId = mUserSettings.currentEventId
        if (trackingOptions.isBeaconTrackingEnabled && isBleTrackingRequired()) {
            mBeaconServiceManager.startTracking(null, eventId)
        }
        if (trackingOptions.isGpsTrackingEnabled) {
            mGpsServiceManager.startTracking(null, eventId)
        }
    }

    /**
     * Creates an ACTIVE offline session in the given mode (GPS_ONLY or GPS_AND_BLE) and starts the
     * services on it; null when the session could not be created.
     */
    fun startOfflineTracking(mode: String): OfflineSessionEntity? {
        return try {
            val session = OfflineSessionTransitions.create(UUID.randomUUID().toString(), System.currentTimeMillis(), mode)
            mDatabaseManager.createOfflineSession(session)
            if (trackingOptions.isGpsTrackingEnabled) {
                mGpsServiceManager.startOfflineTracking(null, session.id)
            }
            if (trackingOptions.isBeaconTrackingEnabled && mode == OfflineTrackingMode.GPS_AND_BLE) {
                mBeaconServiceManager.startOfflineTracking(null, session.id)
            }
            session
        } catch (ex: Exception) {
            mLogger.write(LogEvent(this, LogEvent.LogEventType.ERROR, "Offline tracking start error: ${ex.message}").toString())
            null
        }
    }

    /**
     * Stops both services and the ACTIVE offline session, if there is one.
     */
    fun stopTracking() {
        mBeaconServiceManager.stopTracking()
        mGpsServiceManager.stopTracking()
        mDatabaseManager.getLatestOfflineSessionByStatus(OfflineSessionStatus.ACTIVE)?.let {
            mDatabaseManager.updateOfflineSession(OfflineSessionTransitions.stop(it, System.currentTimeMillis()))
        }
    }

    private fun isServiceTracking(): Boolean =
        mBeaconServiceManager.getTrackingStatus() || mGpsServiceManager.trackingStatus

    private fun hasActiveOfflineSession(): Boolean =
        mDatabaseManager.getLatestOfflineSessionByStatus(OfflineSessionStatus.ACTIVE) != null

    private fun isBleTrackingRequired(): Boolean {
        return try {
            BeaconTrackingPolicy.requiresBleTracking(
                mDatabaseManager.getControlPointsSettings(mUserSettings.currentControlPointsSettingsId)
            )
        } catch (ex: Exception) {
            false
        }
    }

    companion object {
        private var instance: MainServiceManager? = null

        /**
         * The manager is created once; later calls return it with its first arguments.
         */
        fun getInstance(
            trackingOptions: TrackingOptions,
            context: Context,
            activity: Context,
            beaconServiceConnectionListener: BeaconServiceManager.BeaconServiceConnectionListener,
            gpsServiceConnectionListener: GpsServiceManager.GpsServiceConnectionListener
        ): MainServiceManager {
            if (instance == null) {
                instance = MainServiceManager(
                    trackingOptions,
                    context,
                    activity,
                    beaconServiceConnectionListener,
                    gpsServiceConnectionListener
                )
            }
            return instance!!
        }
    }
}

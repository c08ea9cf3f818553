/*
 * Starts, checks and stops a location-tracking service bound to the given context, and reports the
 * outcome to listeners. startTracking or startOfflineTracking records the requested mode and id,
 * then doStartService checks GPS and location permission before starting and binding the service.
 * The start itself is issued from the connection callback once the binding comes up.
 * checkForServiceAvailability binds briefly to learn whether the service is already tracking and
 * adopts it if so. stopTracking tells the service to stop, then stops and unbinds it. Permission
 * requests cast the context to MainActivity, so those paths need that activity as the context.
 */
package ru.galnovik.fractalapplication.app.services.gps

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import ru.galnovik.fractalapplication.IGPSService
import ru.galnovik.fractalapplication.app.ui.main.MainActivity
import ru.galnovik.fractalapplication.data.logs.ILogger
import ru.galnovik.fractalapplication.data.logs.LogEvent
import ru.galnovik.fractalapplication.data.logs.Logger

/**
 * Request code passed with location permission requests so the activity's result handler can tell
 * them apart.
 */
private const val REQUEST_GPS = 1
/**
 * Request code for the Bluetooth enable prompt.
 */
private const val REQUEST_BLUETOOTH = 2

/**
 * mGpsServiceConnectionListener is notified on every connection outcome; the optional first and
 * local listeners are notified alongside it.
 */
class GpsServiceManager(private val context: Context, val mGpsServiceConnectionListener: GpsServiceConnectionListener) {

    interface GpsServiceConnectionListener {
        fun onGpsServiceConnected(isTracking: Boolean)
    }

    /**
     * One intent is reused for starting and for both bindings; stopScan builds an equal intent of
     * its own.
     */
    private val serviceIntent = Intent(context, GpsTrackingService::class.java)
    private var mLogger: ILogger = Logger.getInstance(context.applicationContext.filesDir.absolutePath)
    /**
     * Set by doStartService and read when the binding connects, to decide whether a start call
     * must be sent; cleared only after that call succeeds.
     */
    private var mIsServiceNeedToBeStarted = false
    private var mIsGpsServiceNeedToBeStarted = false
    /**
     * Filled by either connection; while it is null, stopScan skips the service's stopTracking
     * call.
     */
    private var mGpsTrackingService: IGPSService? = null
    private var mIsServiceBounded = false
    /**
     * Backs trackingStatus; set true by either connection and false by stopScan.
     */
    private var mIsServiceStarted = false
    /**
     * -1 marks that no online event is requested, as with an offline start.
     */
    private var mCurrentEventId = -1L
    private var mCurrentOfflineSessionId = ""
    /**
     * Together with the session id, chooses between the offline and online start call on
     * connection.
     */
    private var mIsOfflineStartRequested = false
    /**
     * Listener from checkForServiceAvailability; like the local listener, it is replaced by the
     * next call and never cleared.
     */
    private var mFirstGpsServiceConnectionListener: GpsServiceConnectionListener? = null
    private var mLocalGpsServiceConnectionListener: GpsServiceConnectionListener? = null

    private val mGpsServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
        }

        // When the start binding connects, sends the pending start call if there is one, then
        // reports to all listeners.
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            mGpsTrackingService = IGPSService.Stub.asInterface(service)
            try {
                mIsServiceBounded = true
                mIsServiceStarted = true
                try {
                    if (mIsServiceNeedToBeStarted) {
                        println("database event id: $mCurrentEventId")
                        if (mIsOfflineStartRequested) {
                            // asInterface yields null for a null binder, so this non-null
                            // assertion throws into the inner catch in that case.
                            mGpsTrackingService!!.startOfflineTracking(mCurrentOfflineSessionId)
                        } else {
                            mGpsTrackingService!!.startTracking(mCurrentEventId)
                        }
                        mGpsServiceConnectionListener.onGpsServiceConnected(true)
                        mLocalGpsServiceConnectionListener?.onGpsServiceConnected(true)
                        // Here the availability listener is told false in both branches, while the
                        // main and local listeners get true after a start.
                        mFirstGpsServiceConnectionListener?.onGpsServiceConnected(false)
                    } else {
                        mGpsServiceConnectionListener.onGpsServiceConnected(false)
                        mLocalGpsServiceConnectionListener?.onGpsServiceConnected(false)
                        mFirstGpsServiceConnectionListener?.onGpsServiceConnected(false)
                    }
                    // Cleared only after the start call returns, so a later reconnect of this
                    // binding does not repeat the start; if the call throws, the flags stay set.
                    mIsServiceNeedToBeStarted = false
                    mIsGpsServiceNeedToBeStarted = false
                    mIsOfflineStartRequested = false
                } catch (ex: Exception) {
                    mLogger.write(
                        LogEvent(
                            this,
                            LogEvent.LogEventType.ERROR,
                            "Start tracking exception ${ex.message} | ${ex.stackTrace.toList()}"
                        ).toString()
                    )
                    ex.printStackTrace()
                }
            } catch (ex: Exception) {
                mLogger.write(
                    LogEvent(
                        this,
                        LogEvent.LogEventType.ERROR,
                        "Start tracking exception ${ex.message} | ${ex.stackTrace.toList()}"
                    ).toString()
                )
                ex.printStackTrace()
            }

        }

    }

    val trackingStatus: Boolean
        get() = mIsServiceStarted

    private var mCheckingGpsService: IGPSService? = null
    private val mCheckIsServiceScanningServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
        }

        // Connection used only to query whether the service is already tracking; it reports only a
        // true state, after which stopTracking reaches the service, and stays silent otherwise.
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            mCheckingGpsService = IGPSService.Stub.asInterface(service)
            try {
                // When the service reports it is not tracking, no listener is called at all.
                if (mCheckingGpsService!!.isTracking()) {
                    mIsServiceBounded = true
                    mIsServiceStarted = true
                    mGpsTrackingService = mCheckingGpsService
                    mGpsServiceConnectionListener.onGpsServiceConnected(true)
                    mLocalGpsServiceConnectionListener?.onGpsServiceConnected(true)
                    mFirstGpsServiceConnectionListener?.onGpsServiceConnected(true)
                }
            } catch (ex: Exception) {
                mLogger.write(
                    LogEvent(
                        this,
                        LogEvent.LogEventType.ERROR,
                        "Start checking service state exception ${ex.message} | ${ex.stackTrace.toList()}"
                    ).toString()
                )
                ex.printStackTrace()
            }
            // The check's binding would keep the service alive after stopService
            context.unbindService(this)
        }

    }

    /**
     * Binding with BIND_AUTO_CREATE creates the service if it is not running, so this check can
     * create it; the check unbinds once it has the answer.
     */
    fun checkForServiceAvailability(gpsServiceConnectionListener: GpsServiceConnectionListener?) {
        // Stored before binding, so the callback can reach it.
        mFirstGpsServiceConnectionListener = gpsServiceConnectionListener
        context.bindService(serviceIntent, mCheckIsServiceScanningServiceConnection, Context.BIND_AUTO_CREATE)
    }

    fun startTracking(gpsServiceStateListener: GpsServiceConnectionListener?, eventId: Long) {
        mCurrentEventId = eventId
        mCurrentOfflineSessionId = ""
        // Clears any earlier offline request, so the connection callback makes the online start
        // call.
        mIsOfflineStartRequested = false
        mLocalGpsServiceConnectionListener = gpsServiceStateListener
        doStartService()
    }

    fun startOfflineTracking(
        gpsServiceStateListener: GpsServiceConnectionListener?,
        offlineSessionId: String
    ) {
        // Clears the online event id so only the offline session id is carried into the start.
        mCurrentEventId = -1L
        mCurrentOfflineSessionId = offlineSessionId
        mIsOfflineStartRequested = true
        mLocalGpsServiceConnectionListener = gpsServiceStateListener
        doStartService()
    }

    fun stopTracking() {
        stopScan()
    }

    private fun doStartService() {
        // Flags are set before the checks, so a request blocked by GPS or permissions stays
        // pending until a later successful start binds the service.
        mIsServiceNeedToBeStarted = true
        mIsGpsServiceNeedToBeStarted = true
        // Returns without prompting or notifying any listener when GPS is off.
        if (!context.isGpsEnabled()) {
            return
        }
        val permissionGranted = checkPermissions()
        if (permissionGranted) {
            startScan()
        } else {
            // Only asks for permission; the grant result goes to the activity, and this call does
            // not start the service afterwards.
            requestPermissions()
        }
    }

    /**
     * Example: on API 22 it returns true without checking, since runtime permissions start at API
     * 23; on API 28 or 33 it checks fine location. Below API 21 no branch matches and it also
     * returns true.
     */
    private fun checkPermissions(): Boolean {
        val permissions = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
        val permissionsForAndroidQR = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
        val currentAPIVersion = Build.VERSION.SDK_INT
        var permissionGranted = true
        if (currentAPIVersion >= Build.VERSION_CODES.LOLLIPOP && currentAPIVersion < Build.VERSION_CODES.M) {
            return permissionGranted
        } else if (currentAPIVersion >= Build.VERSION_CODES.M && currentAPIVersion < Build.VERSION_CODES.Q) {
            for (permission in permissions) {
                val isGranted = permission.isPermissionGranted(context)
                if (!isGranted) {
                    permissionGranted = false
                }
            }
        } else if (currentAPIVersion >= Build.VERSION_CODES.Q) {
            for (permission in permissionsForAndroidQR) {
                val isGranted = permission.isPermissionGranted(context)
                if (!isGranted) {
                    permissionGranted = false
                }
            }
        }
        return permissionGranted
    }

    private fun requestPermissions() {
        val permissions = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
        // On API 29-30 background location is also requested, though checkPermissions checks only
        // fine location; from API 31 it can't be asked together with fine location.
        val permissionsForAndroidQR = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        // Example: API 29 or 30 asks for fine and background location, API 31 and later only fine
        // location. An API level below 21 matches no range and falls to the final branch.
        val currentAPIVersion = Build.VERSION.SDK_INT
        if (currentAPIVersion >= Build.VERSION_CODES.LOLLIPOP && currentAPIVersion < Build.VERSION_CODES.M) {
            return
        } else if (currentAPIVersion >= Build.VERSION_CODES.M && currentAPIVersion < Build.VERSION_CODES.Q) {
            // Throws ClassCastException when the context is not MainActivity.
            ActivityCompat.requestPermissions(context as MainActivity, permissions.toTypedArray(), REQUEST_GPS)
        } else if (currentAPIVersion >= Build.VERSION_CODES.Q && currentAPIVersion < Build.VERSION_CODES.S) {
            ActivityCompat.requestPermissions(context as MainActivity, permissionsForAndroidQR.toTypedArray(), REQUEST_GPS)
        } else {
            ActivityCompat.requestPermissions(context as MainActivity, permissions.toTypedArray(), REQUEST_GPS)
        }
    }

    /**
     * Prompts only when the adapter is off; any failure, including a null adapter on a device
     * without Bluetooth, is logged and swallowed.
     */
    private fun requestEnableBluetooth() {
        try {
            val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (!mBluetoothAdapter.isEnabled) {
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                (context as MainActivity).startActivityForResult(enableBtIntent, REQUEST_BLUETOOTH)
            }

        } catch (ex: Exception) {
            mLogger.write(
                LogEvent(
                    this@GpsServiceManager,
                    LogEvent.LogEventType.ERROR,
                    "Error while enabling bluetooth: ${ex.message} | ${ex.stackTrace.toList()}"
                ).toString()
            )
        }
    }

    private fun String.isPermissionGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, this) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The bind flags lack BIND_AUTO_CREATE, so the binding relies on the startService call before
     * it to bring the service up. A started service also keeps running after it is unbound.
     */
    private fun startScan() {
        context.startService(serviceIntent)
        context.bindService(serviceIntent, mGpsServiceConnection, Context.BIND_WAIVE_PRIORITY)
    }

    /**
     * Stops tracking, stops the service and unbinds in that order; unbinding throws when only the
     * availability check found the service, so it comes last.
     */
    private fun stopScan() {
        try {
            mGpsTrackingService?.stopTracking()
            context.stopService(Intent(context, GpsTrackingService::class.java))
            context.unbindService(mGpsServiceConnection)
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
        } catch (ex: Exception) {
            mLogger.write(
                LogEvent(
                    this@GpsServiceManager,
                    LogEvent.LogEventType.ERROR,
                    "Error while stopping scan: ${ex.message} | ${ex.stackTrace.toList()}"
                ).toString()
            )
            ex.printStackTrace()
        }
        // Reset even when stopping failed, so trackingStatus reads false after any stop attempt.
        mIsServiceStarted = false
    }
}

/*
 * Drives BeaconTrackingService from the app side through its IBeaconService binder, using three
 * ServiceConnections. The main one sends a pending online or offline start, a probe adopts a
 * service that is already tracking, and a third only delivers stop() after the main binder has
 * died. The start methods store the request in shared fields (pending-start flag, offline flag,
 * event id, session id) and then bind, and the main connection reads those fields when the binder
 * arrives. Results go to up to three listeners: the constructor's, the latest start caller's and
 * the latest availability caller's. getTrackingStatus reports the manager's own flag and does not
 * ask the service.
 */
package ru.galnovik.fractalapplication.app.services.beacon

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.DeadObjectException
import android.os.IBinder

import ru.galnovik.fractalapplication.IBeaconService
import ru.galnovik.fractalapplication.app.utils.simpleLog
import ru.galnovik.fractalapplication.data.logs.ILogger
import ru.galnovik.fractalapplication.data.logs.LogEvent
import ru.galnovik.fractalapplication.data.logs.Logger

class BeaconServiceManager(private val context: Context,
                           val mBeaconServiceConnectionListener: BeaconServiceConnectionListener) {

    private var mIsServiceBounded = false
    /**
     * True from a start request until the main connection has sent start() or startOffline(); if
     * that connection comes up with it false, the listeners get false and nothing is started.
     */
    private var mIsServiceNeedToBeStarted = false
    /**
     * Set by either connection once a tracking service is bound, and cleared by stopScan and by a
     * start that throws.
     */
    private var mIsServiceStarted = false

    /**
     * One intent for startService and for every bind, so all three connections reach the same
     * service.
     */
    private var mServiceIntent = Intent(context, BeaconTrackingService::class.java)
    /**
     * The binder that stopScan sends stop() to; filled by the main connection or, when the probe
     * finds tracking already running, by the probe.
     */
    private var mBeaconScannerService: IBeaconService? = null
    private var mCheckingBeaconService: IBeaconService? = null
    private var mStoppingBeaconService: IBeaconService? = null

    /**
     * Kept after the availability check, so the main connection also notifies it on later starts.
     */
    private var mFirstBeaconServiceConnectionListener: BeaconServiceConnectionListener? = null
    private var mLocalBeaconServiceConnectionListener: BeaconServiceConnectionListener? = null

    private var mLogger: ILogger = Logger.getInstance(context.filesDir.absolutePath)

    /**
     * Start parameters read by the main connection. Each start call overwrites all three: an
     * online start clears the session id, and an offline start sets the event id to -1.
     */
    private var mIsOfflineStartRequested = false
    private var mCurrentEventId: Long = -1L
    private var mCurrentOfflineSessionId: String = ""

    interface BeaconServiceConnectionListener {
        /**
         * true after a start was sent or a running tracker was found; false when the main binding
         * came up with no start pending.
         */
        fun onBeaconServiceConnected(isTracking: Boolean)
    }

    /**
     * Releases the stop connection; that connection's onServiceConnected calls this after stop()
     * succeeds.
     */
    fun unbindStoppingService() {
        context.unbindService(mStopScanningServiceConnection)
    }

    fun getTrackingStatus(): Boolean {
        return mIsServiceStarted
    }

    /**
     * Checks if beacon service running or not updating service starting flag if it running.
     *
     * @param beaconServiceConnectionListener [BeaconServiceConnectionListener] callback
     */
    fun checkForServiceAvailability(beaconServiceConnectionListener: BeaconServiceConnectionListener?) {
        mFirstBeaconServiceConnectionListener = beaconServiceConnectionListener
        // With BIND_AUTO_CREATE the probe creates the service if it is not running; the probe
        // connection unbinds itself once it has asked isTracking().
        context.bindService(mServiceIntent, mCheckIsServiceScanningServiceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Clearing the offline fields keeps an earlier offline request from turning this call into an
     * offline start.
     */
    fun startTracking(beaconServiceStateListener: BeaconServiceConnectionListener?, currentEventId: Long) {
        mCurrentEventId = currentEventId
        mCurrentOfflineSessionId = ""
        mIsOfflineStartRequested = false
        mLocalBeaconServiceConnectionListener = beaconServiceStateListener
        doStartService()
    }

    fun startOfflineTracking(beaconServiceStateListener: BeaconServiceConnectionListener?, offlineSessionId: String) {
        mCurrentEventId = -1L
        mCurrentOfflineSessionId = offlineSessionId
        mIsOfflineStartRequested = true
        mLocalBeaconServiceConnectionListener = beaconServiceStateListener
        doStartService()
    }

    fun stopTracking() {
        stopScan()
    }

    private fun doStartService() {
        // Must be set before the bind so the main connection sees a start pending; otherwise it
        // would only report false.
        mIsServiceNeedToBeStarted = true
        startScan()
    }

    /**
     * Starting the service before binding keeps it alive apart from the binding, which stopScan
     * later releases; the binder then arrives in mBeaconServiceConnection.
     */
    private fun startScan() {
        // Start service and bind.
        context.startService(mServiceIntent)
        context.bindService(mServiceIntent, mBeaconServiceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * The service is told to stop before it is stopped and unbound; the started flag is cleared
     * even when any of these steps throws. Unbinding throws when only the availability check
     * found the service, so it comes last.
     */
    private fun stopScan() {
        try {
            mBeaconScannerService?.stop()
            context.stopService(Intent(context, BeaconTrackingService::class.java))
            context.unbindService(mBeaconServiceConnection)
        } catch (ex:IllegalArgumentException){
            ex.printStackTrace()
        } catch (e: DeadObjectException){
            // stop() hit a dead binder, so stopService and unbinding are skipped, and a new
            // binding through the stop connection sends stop() to whatever service instance it
            // reaches.
            context.bindService(mServiceIntent, mStopScanningServiceConnection, Context.BIND_AUTO_CREATE)
        } catch (ex:Exception){
            ex.printStackTrace()
        }

        mIsServiceStarted = false
    }

    private val mBeaconServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {}

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            mBeaconScannerService = IBeaconService.Stub.asInterface(service)
            mLogger.write(LogEvent(this, LogEvent.LogEventType.ACTION, "Beacon service connected").toString())
            mIsServiceBounded = true
            // Tracking is reported as started as soon as a binding exists, before start() has been
            // called; a start that throws clears it again.
            mIsServiceStarted = true

            try {
                if (mIsServiceNeedToBeStarted){
                    if (mIsOfflineStartRequested){
                        mBeaconScannerService?.startOffline(mCurrentOfflineSessionId)
                    } else {
                        mBeaconScannerService?.start()
                    }
                    // The constructor listener is always called; the other two are skipped when
                    // null and may still be those of earlier calls.
                    mBeaconServiceConnectionListener.onBeaconServiceConnected(true)
                    mLocalBeaconServiceConnectionListener?.onBeaconServiceConnected(true)
                    mFirstBeaconServiceConnectionListener?.onBeaconServiceConnected(true)
                } else {
                    mBeaconServiceConnectionListener.onBeaconServiceConnected(false)
                    mLocalBeaconServiceConnectionListener?.onBeaconServiceConnected(false)
                    mFirstBeaconServiceConnectionListener?.onBeaconServiceConnected(false)

                }

                // Reached only when the start succeeded, so after a throw the request stays
                // pending for the next time this connection receives a binder.
                mIsServiceNeedToBeStarted = false
                mIsOfflineStartRequested = false
            } catch (ex:Exception){
                mIsServiceStarted = false
                mLogger.write(
                    LogEvent(
                        this,
                        LogEvent.LogEventType.ERROR,
                        "Error while launching beacon service: ${ex.message} | ${ex.stackTrace.toList()}"
                    ).toString(),
                )

                ex.printStackTrace()
            }

        }
    }

    private val mCheckIsServiceScanningServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {}

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            mCheckingBeaconService = IBeaconService.Stub.asInterface(service)
            try {
                // Only a service that is already tracking updates the flags and notifies the
                // listeners, and stopTracking then reaches it; otherwise this connection stays silent.
                if (mCheckingBeaconService?.isTracking() == true){
                    mIsServiceBounded = true
                    mIsServiceStarted = true
                    // Adopting the probe's binder lets stopScan stop a tracker that this manager
                    // did not start.
                    mBeaconScannerService = mCheckingBeaconService

                    mBeaconServiceConnectionListener.onBeaconServiceConnected(true)
                    mLocalBeaconServiceConnectionListener?.onBeaconServiceConnected(true)
                    mFirstBeaconServiceConnectionListener?.onBeaconServiceConnected(true)
                }
            } catch (ex:Exception){
                mLogger.write(LogEvent(this, LogEvent.LogEventType.ERROR, "Check is service running error: ${ex.message} | ${ex.stackTrace.toList()}").toString())
                simpleLog("Check is service running error ${ex.message}")
                ex.printStackTrace()
            }
            // The probe's binding would keep the service alive after stopService
            context.unbindService(this)
        }
    }

    private val mStopScanningServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {}

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // Used only after a DeadObjectException in stopScan: it binds afresh, sends stop(),
            // then unbinds.
            mStoppingBeaconService = IBeaconService.Stub.asInterface(service)
            try {
                mStoppingBeaconService!!.stop()
                // When stop() throws, this is skipped and the binding is kept.
                unbindStoppingService()

            } catch (ex:Exception){
                mLogger.write(LogEvent(this, LogEvent.LogEventType.ERROR, "Stop scanning service connection: ${ex.message} | ${ex.stackTrace.toList()}").toString())
                simpleLog("Stop scanning service connection ${ex.message}")
                ex.printStackTrace()
            }

        }
    }
}

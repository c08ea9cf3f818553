/*
 * Foreground service that runs BLE beacon scanning and turns sightings into punches; clients drive
 * it through the BeaconService binder. Offline, each sighting is stored as a raw beacon tagged
 * with the session id. Online, each sighting is stored as a ControlPointEntity. Start and finish
 * minors create a punch at once, throttled to one per 30 s. Other minors are buffered in
 * mControlPointsToCheck and resolved after mAnalyzeDelay by checkControlPoints, which keeps the
 * strongest sighting per minor and passes new ones through filterByTime. Times come from
 * TimeManager, whose delta is set from an SNTP reply. While tracking, a Timer renews a partial
 * wake lock, and receivers for GPS, network, Bluetooth and battery show or clear status
 * notifications. A start method must run before sightings or receiver callbacks arrive, since it
 * sets mTimeManager.
 */
package ru.galnovik.fractalapplication.app.services.beacon

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.location.LocationManager
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.text.format.DateUtils

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleService

import com.google.gson.Gson

import java.util.Timer
import java.util.TimerTask
import java.util.TimeZone

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.Instant

import ru.galnovik.fractalapplication.IBeaconService
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.receivers.BatteryStateBroadcastReceiver
import ru.galnovik.fractalapplication.app.receivers.BatteryStateBroadcastReceiver.BatteryStateReceiverListener
import ru.galnovik.fractalapplication.app.receivers.BluetoothStateBroadcastReceiver
import ru.galnovik.fractalapplication.app.receivers.BluetoothStateBroadcastReceiver.BluetoothStateReceiverListener
import ru.galnovik.fractalapplication.app.receivers.GPSStateBroadcastReceiver
import ru.galnovik.fractalapplication.app.receivers.GPSStateBroadcastReceiver.GPSStateReceiverListener
import ru.galnovik.fractalapplication.app.receivers.NetworkStateBroadcastReceiver
import ru.galnovik.fractalapplication.app.services.time.SNTPClient
import ru.galnovik.fractalapplication.app.services.time.TimeManager
import ru.galnovik.fractalapplication.app.ui.main.MainActivity
import ru.galnovik.fractalapplication.app.utils.appComponent
import ru.galnovik.fractalapplication.app.utils.getBitmap
import ru.galnovik.fractalapplication.app.utils.findNearestLocationByTimestamp
import ru.galnovik.fractalapplication.app.utils.simpleLog
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.models.ControlPointEntity
import ru.galnovik.fractalapplication.data.database.models.ControlPointsSettingsEntity
import ru.galnovik.fractalapplication.data.database.models.DeviceState
import ru.galnovik.fractalapplication.data.database.models.PunchEntity
import ru.galnovik.fractalapplication.data.database.models.RawBeaconEntity
import ru.galnovik.fractalapplication.data.database.models.UserSettingsEntity
import ru.galnovik.fractalapplication.data.entities.ogps.upload_punches.UploadPunchToOgpsRequest
import ru.galnovik.fractalapplication.data.logs.ILogger
import ru.galnovik.fractalapplication.data.logs.LogEvent
import ru.galnovik.fractalapplication.data.logs.Logger
import ru.galnovik.fractalapplication.data.network.PunchSender
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository
import ru.galnovik.fractalapplication.data.rest.fractal.FractalService
import ru.galnovik.fractalapplication.data.rest.ogps.OGPSCenterRepository
import ru.galnovik.fractalapplication.data.settings.SettingsRepository
import ru.galnovik.fractalapplication.data.utils.associatePunchToSettings
import ru.galnovik.fractalapplication.data.utils.convertMillisToTime
import ru.galnovik.fractalapplication.data.utils.getDefaultPunchData
import ru.galnovik.fractalapplication.domain.entities.devices.BatteryLevel
import ru.galnovik.fractalapplication.domain.entities.location.Location

class BeaconTrackingService : LifecycleService(), BeaconScanningManager.ScanResultsListener, SNTPClient.Listener {

    /**
     * START_STICKY asks the system to recreate the service after it is killed; nothing here starts
     * tracking, which still needs a start() or startOffline() call.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        return START_STICKY
    }

    override fun onCreate() {
        super.onCreate()
        initVariables()
    }

    /**
     * Each bind builds a new stub, but every stub acts on this service's fields, so all clients
     * see one tracking state.
     */
    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return BeaconService()
    }

    override fun onRebind(intent: Intent?) {
    }

    override fun onLowMemory() {
        mLogger?.write(
            LogEvent(
                this,
                LogEvent.LogEventType.STATE,
                "OnLowMemory called"
            ).toString()
        )

        simpleLog("Low memory")
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    /**
     * Called by BeaconScanningManager for every sighting. Offline it only saves a raw beacon.
     * Online it needs user settings, which are loaded once and cached; while the database has
     * none, sightings are dropped before anything is stored. The sighting is then saved as a
     * control point and handled by its minor: finish, start, or an ordinary point queued for
     * analysis.
     */
    override fun onNewBeaconFound(beacon: BeaconScanningManager.Beacon) {
        if (mIsOfflineTracking) {
            val currentTime = mTimeManager.time
            val rawBeacon = RawBeaconEntity(
                offlineSessionId = mOfflineSessionId,
                uuid = beacon.uuid.toString(),
                major = beacon.major,
                minor = beacon.minor,
                rssi = beacon.rssi,
                time = currentTime
            )
            saveRawBeacon(rawBeacon)
            return
        } else if (currentUserSettings == null) {
            currentUserSettings = mDatabaseManager.getUserSettings()
        }
        val us = currentUserSettings ?: return
        val currentTime = mTimeManager.time
        // Every control point starts as not time-synced, and the punches below copy that flag.
        val newControlPoint = ControlPointEntity(
            eventId = us.currentEventId,
            deviceId = us.currentDeviceId,
            uuid = beacon.uuid.toString(),
            major = beacon.major,
            minor = beacon.minor,
            rssi = beacon.rssi,
            time = currentTime,
            timeSynced = false
        )

        println(newControlPoint)
        // The save runs on an IO coroutine and is not awaited; the punch logic below does not
        // depend on it.
        saveControlPoint(newControlPoint)

        mLogger?.write(
            LogEvent(
                this,
                LogEvent.LogEventType.DATA,
                "New control point found: $newControlPoint"
            ).toString()
        )

        when (beacon.minor) {
            // finish control point
            BEACON_FINISH_CODE -> {
                // Finish punches are throttled by a strict 30 s gap. With the last one accepted at
                // 100 000 ms, a sighting at 130 000 is ignored and one at 130 001 is punched.
                // Settings are reread from the database here rather than taken from the cache.
                if (currentTime - mLastFinishCheckingTime > MIN_FINISH_TIME_PUNCH_INTERVAL) {
                    val userSettings = mDatabaseManager.getUserSettings()
                    val punches = mDatabaseManager.getPunchesByDeviceId(userSettings.currentDeviceId)

                    // Any earlier punch of this device with the same minor marks the new one as a
                    // duplicate; it is still stored and uploaded.
                    val isPunchExists = punches.any { it.minor == beacon.minor }
                    // The location is the GPS point nearest in time among those the database
                    // returns for that timestamp, or an empty Location when there is none.
                    val newPunch = PunchEntity(
                        eventId = userSettings.currentEventId,
                        deviceId = userSettings.currentDeviceId,
                        time = newControlPoint.time,
                        minor = newControlPoint.minor,
                        isTimeSynced = newControlPoint.timeSynced,
                        uuid = newControlPoint.uuid,
                        major = newControlPoint.major,

                        location = findNearestLocationByTimestamp(
                            newControlPoint.time,
                            mDatabaseManager.getGpsPointByTimestamp(newControlPoint.time)
                        ) ?: Location()
                    )

                    if (isPunchExists) newPunch.isDuplicatePunch = true

                    showFinishNotification()

                    // Stamped before storing, so the 30 s throttle holds even if storing throws.
                    mLastFinishCheckingTime = currentTime

                    mDatabaseManager.createPunch(newPunch)
                    sendBroadcastUIUpdate()

                    mLogger?.write(
                        LogEvent(
                            this,
                            LogEvent.LogEventType.DATA,
                            "New punch: $newPunch"
                        ).toString()
                    )

                    // Uploads every distinct punch of the device, not only this finish.
                    uploadAllInfo()
                }
            }
            // start control point
            BEACON_START_CODE -> {
                // Same 30 s throttle as the finish branch, but with the cached settings; this
                // punch alone is sent before it is stored.
                if (currentTime - mLastStartCheckingTime > MIN_START_TIME_PUNCH_INTERVAL) {
                    val punches = mDatabaseManager.getPunchesByDeviceId(us.currentDeviceId)

                    val isPunchExists = punches.any { it.minor == beacon.minor }

                    val newPunch = PunchEntity(
                        eventId = us.currentEventId,
                        deviceId = us.currentDeviceId,
                        time = newControlPoint.time,
                        minor = newControlPoint.minor,
                        isTimeSynced = newControlPoint.timeSynced,
                        uuid = newControlPoint.uuid,
                        major = newControlPoint.major,
                        location = findNearestLocationByTimestamp(
                            newControlPoint.time,
                            mDatabaseManager.getGpsPointByTimestamp(newControlPoint.time)
                        ) ?: Location()
                    )

                    if (isPunchExists) {
                        newPunch.isDuplicatePunch = true
                    }

                    mLogger?.write(
                        LogEvent(
                            this,
                            LogEvent.LogEventType.DATA,
                            "New punch: $newPunch"
                        ).toString()
                    )

                    uploadPunches(listOf(newPunch))

                    showStartNotification()

                    mLastStartCheckingTime = currentTime

                    mDatabaseManager.createPunch(newPunch)
                    sendBroadcastUIUpdate()
                }
            }
            else -> {
                // Ordinary points are only buffered here; the time check below decides whether a
                // new analysis is scheduled.
                mLastControlPointCheckingTime = currentTime
                mControlPointsToCheck.add(newControlPoint)

                println("current time: ${convertMillisToTime(currentTime)}")
                println("last beacon found time: ${convertMillisToTime(mLastPunchBeaconTime)}")

                // mLastPunchBeaconTime is stamped when a check ends, so for 5 s after that
                // sightings only accumulate. With a check ending at 10 000 ms, a sighting at 15
                // 000 waits and one at 15 001 schedules, subject to the separate 10 s gate in
                // startCheckControlPointsTask.
                if (currentTime - mLastPunchBeaconTime > 5_000) {
                    startCheckControlPointsTask()
                }
            }
        }

        // Kept for every online sighting, whatever its minor.
        mLastControlPoint = newControlPoint
    }

    /**
     * Runs on the main looper mAnalyzeDelay ms after being scheduled. It groups the buffered
     * sightings by minor alone, so sightings that differ only in uuid or major share a group. It
     * then takes the highest-RSSI sighting per group: rssi -80, -65 and -90 pick -65. A minor this
     * device already has a punch for is never punched here. A new one must also pass filterByTime,
     * then it is stored, added to the local list and shown. With an empty buffer or no cached
     * settings, it only clears the buffer and resets the timer state.
     */
    private fun checkControlPoints() {
        if (mControlPointsToCheck.isNotEmpty() && currentUserSettings != null) {
            val groupedList = mControlPointsToCheck.groupBy { it.minor }

            // Loaded once per pass; new punches are appended so the list notification includes
            // them.
            val punches = mDatabaseManager.getPunchesByDeviceId(currentUserSettings!!.currentDeviceId).toMutableList()

            val punchesToUpload = mutableListOf<PunchEntity>()

            for (key in groupedList.keys) {
                val controlPonts = groupedList[key]

                if (controlPonts != null) {
                    val controlPoint = foundWithMaxRssi(controlPonts)
                    if (controlPoint != null) {
                        // Matched on minor only, like the grouping.
                        val existingPunch = punches.find { it.minor == controlPoint.minor }

                        val newPunch = PunchEntity(
                            eventId = currentUserSettings!!.currentEventId,
                            deviceId = currentUserSettings!!.currentDeviceId,
                            time = controlPoint.time,
                            minor = controlPoint.minor,
                            isTimeSynced = controlPoint.timeSynced,
                            uuid = controlPoint.uuid,
                            major = controlPoint.major,
                            location = findNearestLocationByTimestamp(
                                controlPoint.time,
                                mDatabaseManager.getGpsPointByTimestamp(controlPoint.time)
                            ) ?: Location()
                        )

                        // start and finish points are handled in onNewBeaconFound
                        when (newPunch.minor) {
                            BEACON_FINISH_CODE,
                            BEACON_START_CODE -> {}
                            else -> {
                                filterByTime(newPunch) {
                                    // filterByTime has already added the punch to its own history
                                    // before this check runs, even when existingPunch turns it
                                    // away.
                                    if (existingPunch == null) {
                                        mDatabaseManager.createPunch(it)
                                        punchesToUpload.add(it)
                                        punches.add(it)
                                        mLogger?.write(
                                            LogEvent(
                                                this,
                                                LogEvent.LogEventType.DATA,
                                                "New punch: $newPunch"
                                            ).toString()
                                        )

                                        // The control point settings are those that tracking
                                        // started with.
                                        showPunchNotification(
                                            it,
                                            mControlPointsSettingsEntity!!
                                        )

                                        showPunchListNotification(
                                            punches = punches,
                                            cp = mControlPointsSettingsEntity!!
                                        )
                                    }
                                }
                            }
                        }

                        // Sent once per group, whether or not a punch was created.
                        sendBroadcastUIUpdate()

                        println(controlPoint)
                    }
                }
            }
        }
        // The buffer is emptied even when nothing was punched, so sightings of already-punched
        // points are dropped.
        try {
            mControlPointsToCheck.clear()
        } catch (ex: Exception) {
            mLogger?.write(
                LogEvent(
                    this@BeaconTrackingService,
                    LogEvent.LogEventType.ERROR,
                    "Control points check exception ${ex.message} | ${ex.stackTrace.toList()}"
                ).toString()
            )
            simpleLog("Control points check exception ${ex.message} | ${ex.stackTrace.toList()}")
            ex.printStackTrace()
        } finally {
            // Always runs, stamping the times that the 5 s and 10 s scheduling gates compare
            // against.
            stopCheckControlPointsTask()
        }
    }

    /**
     * Any scan error clears the tracking flag and calls startTracking with the counter at 1. That
     * call only resets the counter to -1 and returns, leaving scanning, receivers and the
     * foreground notification as they were. Only a registration failure also posts the alert.
     */
    override fun onScanError(errorCode: Int) {
        if (errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
            showAlertNotification()
        }

        mLogger?.write(
            LogEvent(
                this,
                LogEvent.LogEventType.ERROR,
                "Error in BLE scanning. Error code is $errorCode"
            ).toString()
        )

        simpleLog("Error in BLE scanning. Error code is $errorCode")

        setTracking(false)
        startTrackingCounter = 1
        startTracking()
    }

    override fun onTimeReceived(rawDate: String) {
        // DateTime.parse reads rawDate as an ISO-8601 timestamp.
        val ntpTime = DateTime.parse(rawDate).millis

        // The delta is NTP time minus the TimeManager reading: NTP 1 000 500 ms against 1 000 000
        // ms locally gives +500, which setDelta passes to TimeManager.
        mTimeDelta = ntpTime - mTimeManager.time

        mTimeManager.setDelta(mTimeDelta)

        simpleLog("ntp time: ${convertMillisToTime(
            ntpTime,
            "HH:mm:ss.SSS",
            TimeZone.getTimeZone("UTC")
        )}")
        simpleLog("system time: ${convertMillisToTime(
            mTimeManager.time,
            "HH:mm:ss.SSS",
            TimeZone.getTimeZone("UTC")
        )}")
        simpleLog("delta time: ${convertMillisToTime(
            Math.abs(mTimeDelta),
            "HH:mm:ss.SSS",
            TimeZone.getTimeZone("UTC")
        )}")

        // Once set, later starts skip the NTP request.
        mIsTimeSynced = true

        mLogger?.write(
            LogEvent(
                this,
                LogEvent.LogEventType.DATA,
                "System time: ${convertMillisToTime(
                    mTimeManager.time,
                    "HH:mm:ss.SSS",
                    TimeZone.getTimeZone("UTC")
                )}"
            ).toString()
        )

        mLogger?.write(
            LogEvent(
                this,
                LogEvent.LogEventType.DATA,
                "NTP time: ${convertMillisToTime(ntpTime, "HH:mm:ss.SSS", TimeZone.getTimeZone("UTC"))}"
            ).toString()
        )
    }

    /**
     * Each failure schedules one more request 15 s later on the main looper, so failures keep
     * retrying at that interval.
     */
    override fun onTimeGettingError(ex: Exception?) {
        mLogger?.write(
            LogEvent(
                this,
                LogEvent.LogEventType.ERROR,
                "Time getting error: ${ex?.stackTrace?.contentDeepToString()}"
            ).toString()
        )
        Handler(Looper.getMainLooper()).postDelayed({
            mTimeManager.getNtpTime()
        }, 15_000L)
    }

    /**
     * Runs once from onCreate. Loads user settings to pick the analyze delay and the control-point
     * settings, falling back to the default delay and to null when there are no settings or the
     * lookup throws; startTracking reloads both. On API 26+ it also creates the two notification
     * channels.
     */
    private fun initVariables() {
        appComponent.inject(this)

        mLogger = Logger.getInstance(applicationContext.filesDir.absolutePath)

        settingsRepository = SettingsRepository.getInstance(this)
        mDatabaseManager = DatabaseManager.getInstance(this)
        val us = mDatabaseManager.getUserSettings()
        mAnalyzeDelay = if (us != null) {
            try {
                mDatabaseManager.getPunchAlgorithm(us.currentPunchAlgorithmId).analyzeDelay
            } catch (_: Exception) {
                DEFAULT_ANALYZE_DELAY
            }
        } else {
            DEFAULT_ANALYZE_DELAY
        }
        mFractalRepository = FractalRepository(FractalService.getInstance(this).controlService)
        mNotification = createMainNotification()
        mNotificationManager = NotificationManagerCompat.from(this)
        mPowerManager =
            getSystemService(Context.POWER_SERVICE) as PowerManager

        mPunchSender = PunchSender(
            applicationContext = applicationContext,
            deviceId = mDatabaseManager.getUserSettings()?.currentDeviceId.toString()
        )

        mControlPointsSettingsEntity = if (us != null) {
            try {
                mDatabaseManager.getControlPointsSettings(us.currentControlPointsSettingsId)
            } catch (_: Exception) {
                null
            }
        } else {
            null
        }

        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel id, and each builder's own priority and sound apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The main channel is high importance and carries punch alerts; the service-state
            // channel below is low importance.
            mMainNotificationChannel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID_MAIN,
                getString(R.string.title_notification_channel_main),
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description =
                    getString(R.string.msg_notification_channel_main_description)
                setSound(
                    soundUri, AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                )
            }
            mServiceStateNotificationChannel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID_SERVICE_STATE,
                getString(R.string.title_notification_channel_service_state),
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description =
                    getString(R.string.msg_notification_channel_main_description)
                setSound(
                    soundUri, AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                )
            }
            mNotificationManager.createNotificationChannel(mMainNotificationChannel)
            mNotificationManager.createNotificationChannel(mServiceStateNotificationChannel)

            // Starts tracking 2 s after an ON_RESUME event, but only when startTrackingCounter is
            // back at -1; startTracking itself returns at once if tracking is already on.
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)

                    Handler(Looper.getMainLooper()).postDelayed({
                        if (startTrackingCounter == -1) {
                            startTracking()
                        }
                    }, 2_000)
                }


            })
        }
    }

    /**
     * Notification used by startForeground; tapping it opens MainActivity, and request code 0 with
     * FLAG_UPDATE_CURRENT reuses one PendingIntent.
     */
    private fun createMainNotification(): Notification {
        val pendingIntent: PendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent(
                    this,
                    MainActivity::class.java
                ).let { notificationIntent ->
                    PendingIntent.getActivity(
                        this,
                        0,
                        notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT.or(PendingIntent.FLAG_IMMUTABLE)
                    )
                }
            } else {
                Intent(
                    this,
                    MainActivity::class.java
                ).let { notificationIntent ->
                    PendingIntent.getActivity(
                        this,
                        0,
                        notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT.or(PendingIntent.FLAG_IMMUTABLE)
                    )
                }
            }

        return NotificationCompat.Builder(
                this,
                NOTIFICATION_CHANNEL_ID_MAIN
            )
                .setContentTitle("Сервис запущен")
                .setSmallIcon(R.drawable.ic_alpha_f_circle_outline)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(getBitmap(this, R.drawable.ic_alpha_f_circle_outline))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(soundUri)
                .setContentIntent(pendingIntent)
                .build()
    }

    /**
     * The alert and start notifications share one id, so each replaces whichever of them is
     * showing.
     */
    private fun showAlertNotification() {
        val notificationBuilder =
            NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID_MAIN)
                .setContentTitle("Произошёл сбой в сканировании")
                .setContentText("Перезапустите Bluetooth и трекинг")
                .setSmallIcon(R.drawable.ic_error__filled)
                .setLargeIcon(getBitmap(this, R.drawable.ic_error__filled))
                .setWhen(System.currentTimeMillis())
                .setSound(soundUri)
                .setPriority(NotificationCompat.PRIORITY_MAX)

        mNotificationManager.notify(776, notificationBuilder.build())
    }

    private fun showStartNotification() {
        val notificationBuilder =
            NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID_MAIN)
                .setContentTitle("Старт!")
                .setContentText("Каждые 30 секунд отмечается новый старт.")
                .setSmallIcon(R.drawable.ic_information__filled)
                .setLargeIcon(getBitmap(this, R.drawable.ic_information__filled))
                .setWhen(System.currentTimeMillis())
                .setSound(soundUri)
                .setPriority(NotificationCompat.PRIORITY_MAX)

        mNotificationManager.notify(776, notificationBuilder.build())
    }

    /**
     * Reusing its id means a later finish replaces the earlier notification rather than stacking.
     */
    private fun showFinishNotification() {
        val notificationBuilder =
            NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID_MAIN)
                .setContentTitle("Финиш!")
                .setContentText("Если продолжишь дистанцию, новый финиш сотрёт предыдущий")
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText("Если продолжишь дистанцию, новый финиш сотрёт предыдущий")
                )
                .setSmallIcon(R.drawable.ic_event)
                .setLargeIcon(getBitmap(this, R.drawable.ic_event))
                .setWhen(System.currentTimeMillis())
                .setSound(soundUri)
                .setPriority(NotificationCompat.PRIORITY_MAX)
        mNotificationManager.notify(775, notificationBuilder.build())
    }

    /**
     * Punches that associatePunchToSettings cannot match to a point show nothing; one id is
     * reused, so only the latest punch notification is visible.
     */
    internal fun showPunchNotification(punchEntity: PunchEntity, cpSettingsEntity: ControlPointsSettingsEntity) {
        val cp = associatePunchToSettings(punchEntity, cpSettingsEntity)

        if (cp != null) {
            val notificationBuilder =
                NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID_MAIN)
                    .setContentTitle("Новая отметка")
                    .setContentText(cp.name)
                    .setSmallIcon(R.drawable.ic_check_bold)
                    .setLargeIcon(getBitmap(this, R.drawable.ic_check_bold))
                    .setWhen(System.currentTimeMillis())
                    .setSound(soundUri)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
            mNotificationManager.notify(777, notificationBuilder.build())
        }
    }

    /**
     * Ongoing and not auto-cancelled, so it stays until hideNoInternetConnectionNotification
     * cancels the same id.
     */
    private fun showNoInternetConnectionNotification() {
        val notificationBuilder =
            NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID_SERVICE_STATE)
                .setContentTitle("Интернет отключен")
                .setContentText("Пожалуйста, включите интернет")
                .setSmallIcon(R.drawable.ic_connection_signal__off)
                .setLargeIcon(getBitmap(this, R.drawable.ic_connection_signal__off))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(false)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
        mNotificationManager.notify(701, notificationBuilder.build())
    }

    private fun hideNoInternetConnectionNotification() {
        mNotificationManager.cancel(701)
    }

    /**
     * The bundled sound is played directly through RingtoneManager on every call, independent of
     * the channel's settings.
     */
    private fun showBluetoothDisabledNotification() {
        val notificationBuilder =
            NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID_SERVICE_STATE)
                .setContentTitle("Блютуз отключен")
                .setContentText("Пожалуйста, включите блютуз")
                .setSmallIcon(R.drawable.ic_bluetooth_off)
                .setLargeIcon(getBitmap(this, R.drawable.ic_bluetooth_off))
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setAutoCancel(false)
                .setPriority(NotificationCompat.PRIORITY_LOW)

        val notificationSound =
            Uri.parse("android.resource://" + packageName + "/" + R.raw.bluetooth_off)
        RingtoneManager.getRingtone(this, notificationSound).play()
        mNotificationManager.notify(702, notificationBuilder.build())
    }

    private fun hideBluetoothDisabledNotification() {
        mNotificationManager.cancel(702)
    }

    private fun showGpsDisabledNotification() {
        val notificationBuilder =
            NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID_SERVICE_STATE)
                .setContentTitle("GPS отключен")
                .setContentText("Пожалуйста, включите GPS")
                .setSmallIcon(R.drawable.ic_location_hazard)
                .setLargeIcon(getBitmap(this, R.drawable.ic_location_hazard))
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setAutoCancel(false)
                .setPriority(NotificationCompat.PRIORITY_LOW)
        val notificationSound =
            Uri.parse("android.resource://" + packageName + "/" + R.raw.gps_off)
        RingtoneManager.getRingtone(this, notificationSound).play()
        mNotificationManager.notify(703, notificationBuilder.build())
    }

    private fun hideGpsDisabledNotification() {
        mNotificationManager.cancel(703)
    }

    /**
     * The builder's sound takes effect only below API 26; from API 26 the service-state channel's
     * sound applies instead.
     */
    private fun showBatteryStateNotification() {
        val notificationBuilder =
            NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID_SERVICE_STATE)
                .setContentTitle("Низкий заряд")
                .setContentText("Пожалуйста, подключите повербанк")
                .setSmallIcon(R.drawable.ic_battery_low)
                .setLargeIcon(getBitmap(this, R.drawable.ic_battery_low))
                .setWhen(System.currentTimeMillis())
                .setSound(Uri.parse("android.resource://" + packageName + "/" + R.raw.low_battery))
                .setOngoing(true)
                .setAutoCancel(false)
                .setPriority(NotificationCompat.PRIORITY_LOW)
        mNotificationManager.notify(704, notificationBuilder.build())
    }

    private fun hideBatteryStateNotification() {
        mNotificationManager.cancel(704)
    }

    /**
     * Shown only while tracking. Names are joined in reverse list order with ←, so punches A, B, C
     * give C←B←A, and dropLast removes the trailing arrow. Punches with no matching point add
     * nothing, and an empty list shows a fixed message. The notification is ongoing, so it stays
     * until cancelled.
     */
    internal fun showPunchListNotification(punches: List<PunchEntity>, cp: ControlPointsSettingsEntity) {
        if (mIsTracking) {
            println("trackable")
        } else {
            println("not trackable")
            return
        }

        var punchesAsString = ""

        if (punches.isEmpty()) {
            punchesAsString += "Вы не посетили ни одной точки"
        } else {
            punches.reversed().forEach {
                val point = associatePunchToSettings(it, cp)
                if (point == null) {
                    getDefaultPunchData(it)
                } else {
                    println(point)
                    punchesAsString += point.name + "←"
                }
            }
            punchesAsString = punchesAsString.dropLast(1)
        }

        val notificationBuilder =
            NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID_MAIN)
                .setContentTitle("Посещенные точки")
                .setContentText(punchesAsString)
                .setSmallIcon(R.drawable.ic_list_checked)
                .setStyle(NotificationCompat.BigTextStyle().bigText(punchesAsString))
                .setOngoing(true)
                .setAutoCancel(false)
                .setWhen(System.currentTimeMillis())
                .setSound(soundUri)
                .setPriority(NotificationCompat.PRIORITY_MAX)
        mNotificationManager.notify(808, notificationBuilder.build())
    }

    /**
     * On API 29+ the location service type is passed, and the manifest must also declare that type
     * for this service.
     */
    private fun showForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                NOTIFICATION_ID_MAIN,
                mNotification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } else {
            startForeground(
                NOTIFICATION_ID_MAIN,
                mNotification
            )
        }
    }

    private fun hideForegroundNotification() {
        // true also removes the foreground notification.
        stopForeground(true)
    }

    private fun cancelAllNotifications() {
        mNotificationManager.cancelAll()
        mNotificationManager.cancel(808)
    }

    /**
     * Posts one check, but only when none is pending and more than 10 s have passed since the last
     * check ended. With a check ending at 50 000 ms, a call at 55 000 does nothing and is not
     * retried, so its sightings wait for a later call after 60 000.
     */
    private fun startCheckControlPointsTask() {
        try {
            if (!mCheckControlPointsTimerStarted) {
                if (mTimeManager.time - mLastTimerCallTime > 10_000) {
                    mTimerHandler.postDelayed(mCheckingControlPointsTask, mAnalyzeDelay)
                    mCheckControlPointsTimerStarted = true
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Runs at the end of every check: clears the pending flag, stamps both gate times with the
     * current time and removes any check still posted.
     */
    private fun stopCheckControlPointsTask() {
        try {
            mCheckControlPointsTimerStarted = false
            mLastPunchBeaconTime = mTimeManager.time
            mLastTimerCallTime = mLastPunchBeaconTime
            mTimerHandler.removeCallbacks(mCheckingControlPointsTask)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun foundWithMaxRssi(list: List<ControlPointEntity>): ControlPointEntity? {
        // Returns null for an empty list; on equal RSSI the first sighting wins.
        return list.maxByOrNull { it.rssi }
    }

    private fun getScanParameters(): List<ScanParameters> {
        // Throws when the database has no user settings.
        val currentSettings = mDatabaseManager.getControlPointsSettings(
            mDatabaseManager.getUserSettings()!!.currentControlPointsSettingsId
        )
        return BeaconTrackingPolicy.toScanParameters(currentSettings)
    }

    /**
     * Does nothing while tracking. Otherwise it reloads settings, requests NTP time if not yet
     * synced and builds scan filters; with no BLE points it logs and returns before scanning,
     * receivers or the foreground notification. Then it starts scanning and the wake-lock timer,
     * replaces the PunchSender, and reloads the control-point settings and analyze delay. Finally
     * it registers receivers, sets the flag and shows the punch-list and foreground notifications.
     */
    private fun startTracking() {
        if (mIsTracking) return
        // A counter of -1 lets the start proceed. At 1 (set by onScanError) the call steps 1, 0,
        // -1 and returns without starting; at 0 it resets to -1 and returns.
        if (startTrackingCounter == 1) startTrackingCounter = 0
        if (startTrackingCounter == 0) {
            startTrackingCounter = -1
            return
        }

        currentUserSettings = mDatabaseManager.getUserSettings()
        mTimeManager = TimeManager.getInstance(this)

        if (!mIsTimeSynced) {
            mTimeManager.getNtpTime()
        }

        val beaconScanParameters = getScanParameters()
        if (beaconScanParameters.isEmpty()) {
            mLogger?.write(
                LogEvent(
                    this,
                    LogEvent.LogEventType.STATE,
                    "BLE tracking skipped: no BLE control points"
                ).toString()
            )
            return
        }

        mBeaconScanningManager = BeaconScanningManager(this, this, beaconScanParameters)
        mBeaconScanningManager!!.startTracking()

        try {
            mTimer.purge()
            // The first run is immediate, then one every 250 000 ms. Each run comes more than the
            // 2 min LOCK_UPDATE_INTERVAL after the last, so it renews the 5 min lock before that
            // lock lapses.
            mTimer.schedule(UpdateWakeLockTimerTask(), 0, 250000)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        val us = mDatabaseManager.getUserSettings()
        // Rebuilt so its device id follows the current settings.
        mPunchSender = PunchSender(
            applicationContext = applicationContext,
            deviceId = us?.currentDeviceId.toString()
        )
        val punches = if (us != null) {
            mDatabaseManager.getPunchesByDeviceId(us.currentDeviceId)
        } else {
            listOf()
        }
        val cp = if (us != null) {
            mDatabaseManager.getControlPointsSettings(us.currentControlPointsSettingsId)
        } else {
            null
        }
        // The service may have been created before registering: tracking uses the settings it starts with.
        mControlPointsSettingsEntity = cp
        // Same fallback as initVariables: the default delay when there are no settings or the
        // lookup throws.
        mAnalyzeDelay = us?.let { runCatching { mDatabaseManager.getPunchAlgorithm(it.currentPunchAlgorithmId).analyzeDelay }.getOrNull() }
            ?: DEFAULT_ANALYZE_DELAY

        registerReceivers()
        setTracking(true)
        // Duplicate punches are left out of the list.
        showPunchListNotification(punches = punches.filter { !it.isDuplicatePunch }, cp = cp!!)
        showForegroundNotification()
        mLogger?.write(
            LogEvent(
                this,
                LogEvent.LogEventType.STATE,
                "Tracking started"
            ).toString()
        )
    }

    /**
     * Offline start: no settings or punch list, and an empty filter list for the scanner. The
     * offline flag sends every sighting to saveRawBeacon. It builds its own TimeManager instead of
     * using getInstance.
     */
    private fun startOfflineTracking(offlineSessionId: String) {
        if (mIsTracking) return
        mIsOfflineTracking = true
        mOfflineSessionId = offlineSessionId
        mTimeManager = TimeManager(this)
        if (!mIsTimeSynced) {
            mTimeManager.getNtpTime()
        }
        mBeaconScanningManager = BeaconScanningManager(this, this, emptyList())
        mBeaconScanningManager!!.startTracking()
        try {
            mTimer.purge()
            mTimer.schedule(UpdateWakeLockTimerTask(), 0, 250000)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        registerReceivers()
        setTracking(true)
        showForegroundNotification()
        mLogger?.write(
            LogEvent(
                this,
                LogEvent.LogEventType.STATE,
                "Offline BLE tracking started"
            ).toString()
        )
    }

    /**
     * Each listener is put in a static field on its receiver class before registering.
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so the battery listener runs with the current
     * level right after registration.
     */
    private fun registerReceivers() {
        GPSStateBroadcastReceiver.gpsStateReceiverListener = mGpsStateListener
        registerReceiver(
            mGpsStateBroadcastReceiver,
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        )
        NetworkStateBroadcastReceiver.networkStateReceiverListener = mNetworkStateListener
        registerReceiver(
            mNetworkStateBroadcastReceiver,
            IntentFilter(CONNECTIVITY_ACTION)
        )
        BluetoothStateBroadcastReceiver.bluetoothStateReceiverListener = mBluetoothStateListener
        registerReceiver(
            mBluetoothStateBroadcastReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
        BatteryStateBroadcastReceiver.batteryStateReceiverListener = mBatteryStateListener
        registerReceiver(
            mBatteryStateBroadcastReceiver,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )
    }

    /**
     * Must follow registerReceivers: unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private fun unregisterReceivers() {
        unregisterReceiver(mGpsStateBroadcastReceiver)
        unregisterReceiver(mNetworkStateBroadcastReceiver)
        unregisterReceiver(mBluetoothStateBroadcastReceiver)
        unregisterReceiver(mBatteryStateBroadcastReceiver)
    }

    /**
     * With no user settings the list is empty and uploadPunches returns early.
     */
    private fun uploadAllInfo() {
        val us = mDatabaseManager.getUserSettings()
        val punches =
            us?.let { mDatabaseManager.getDistinctPunchesByDeviceId(it.currentDeviceId) } ?: listOf()
        uploadPunches(punches)
    }

    @Inject
    lateinit var ogpsCenterRepository: OGPSCenterRepository

    val gson = Gson()

    /**
     * Sends the punches that match a control point as one JSON array through ogpsCenterRepository.
     * The time is built in UTC as date, T, time and Z, without milliseconds. A missing location
     * sends 0.0 coordinates, and a competitor id that is not a number becomes -1. Throws when
     * there are no user settings.
     */
    fun uploadPunchesToOgps(
        punches: List<PunchEntity>,
        settingsRepository: SettingsRepository
    ) {
        val punchesToUpload = mutableListOf<UploadPunchToOgpsRequest>()

        val cpSettings = mDatabaseManager.getControlPointsSettings(
            mDatabaseManager.getUserSettings()!!.currentControlPointsSettingsId
        )
        punches.forEach {
            val cp = associatePunchToSettings(it, cpSettings)
            if (cp != null) {
                punchesToUpload.add(
                    UploadPunchToOgpsRequest(
                        uid = "cp_${cp.name}",
                        name = "КП ${cp.name}",
                        time = "${convertMillisToTime(it.time, "yyyy-MM-dd", timeZone = TimeZone.getTimeZone("UTC"))}T${convertMillisToTime(it.time, "HH:mm:ss", timeZone = TimeZone.getTimeZone("UTC"))}Z",
                        score = cp.price,
                        priority = 300,
                        coordinates = UploadPunchToOgpsRequest.Coordinates(
                            longitude = it.location?.longitude ?: 0.0,
                            latitude = it.location?.latitude ?: 0.0
                        ),
                        agent = "fractal",
                        comment = ""
                    )
                )
            }
        }

        ogpsCenterRepository.uploadPunches(
            competitorId = settingsRepository.getOGPSCompetitorId().toLongOrNull() ?: -1L,
            competitorSecret = settingsRepository.getOGPSCompetitorSecret(),
            body = gson.toJson(punchesToUpload)
        )
    }

    private fun stopTimers() {
        try {
            // Cancelling ends the wake-lock task.
            mTimer.cancel()
            mTimer.purge()
            // A cancelled Timer takes no new tasks: the next start schedules on a fresh one
            mTimer = Timer()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Online, it first schedules a final check of buffered points (under the usual gates) and
     * uploads all punches. A check that runs after the flag is cleared still stores punches, but
     * showPunchListNotification skips while not tracking. Teardown then removes the foreground
     * notification, stops scanning and timers, releases the wake lock, cancels notifications and
     * unregisters receivers before the flags are reset.
     */
    private fun stopTracking() {
        if (!mIsOfflineTracking) {
            startCheckControlPointsTask()
            uploadAllInfo()
        }
        hideForegroundNotification()
        mBeaconScanningManager?.stopTracking()
        stopTimers()
        releaseWakeLock()
        cancelAllNotifications()
        unregisterReceivers()
        setTracking(false)
        mIsOfflineTracking = false
        mOfflineSessionId = ""
        mLogger?.write(LogEvent(this, LogEvent.LogEventType.STATE, "Tracking stopped").toString())
    }

    private fun setTracking(state: Boolean) {
        mIsTracking = state
    }

    private fun fixTimeInList() {

    }

    /**
     * A release that throws, such as on a lock no longer held, is printed and swallowed, and the
     * reference is kept.
     */
    private fun releaseWakeLock() {
        try {
            mWakeLock?.release()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Runs on the Timer thread. While tracking, a new partial lock with a 5 min timeout replaces
     * the old one when more than 2 min have passed since the last renewal; abs() also renews after
     * the wall clock jumps back by more than 2 min. When not tracking, it resets the stamp so the
     * next start renews at once, and it releases the lock if held.
     */
    private fun updateWakeLock() {
        if (mIsTracking) {
            val currentTime = System.currentTimeMillis()
            if (Math.abs(currentTime - mLastLockUpdateMillis) > LOCK_UPDATE_INTERVAL) {
                mLastLockUpdateMillis = currentTime
                if (mWakeLock != null) {
                    mWakeLock!!.release()
                    mWakeLock = null
                }
                mWakeLock = mPowerManager?.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    WAKE_LOCK_TAG
                )
                mWakeLock!!.acquire(5 * 60 * 1000L)
            }
        } else {
            mLastLockUpdateMillis = 0
            if (mWakeLock != null) {
                try {
                    if (mWakeLock!!.isHeld) {
                        mWakeLock!!.release()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                mWakeLock = null
            }
        }
    }

    private val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    private var mTimer = Timer()
    private var mBeaconScanningManager: BeaconScanningManager? = null
    private lateinit var mNotification: Notification
    private lateinit var mNotificationManager: NotificationManagerCompat
    private lateinit var mMainNotificationChannel: NotificationChannel
    private lateinit var mServiceStateNotificationChannel: NotificationChannel
    private var mPowerManager: PowerManager? = null
    private var mWakeLock: PowerManager.WakeLock? = null
    /**
     * Cached by startTracking or the first online sighting and used by sightings and checks; it is
     * not refreshed otherwise.
     */
    private var currentUserSettings: UserSettingsEntity? = null
    private var mLastControlPoint: ControlPointEntity? = null
    internal lateinit var mDatabaseManager: DatabaseManager
    private var mFractalRepository: FractalRepository? = null
    private var mIsTimeSynced = false
    private var mIsTracking = false
    private var mIsOfflineTracking = false
    private var mOfflineSessionId = ""
    /**
     * Delay in ms between scheduling and running checkControlPoints.
     */
    private var mAnalyzeDelay: Long = DEFAULT_ANALYZE_DELAY
    /**
     * Times of the last accepted start and finish punches, in TimeManager time.
     */
    private var mLastStartCheckingTime = 0L
    private var mLastFinishCheckingTime = 0L
    private var mLastControlPointCheckingTime = 0L
    /**
     * Pending flag and end-of-check times behind the scheduling gates in onNewBeaconFound and
     * startCheckControlPointsTask.
     */
    private var mCheckControlPointsTimerStarted = false
    private var mLastTimerCallTime = 0L
    private var mLastPunchBeaconTime = 0L
    /**
     * -1 guarantees the first battery reading differs and is logged.
     */
    private var mLastBatterySentLevel = -1
    private var mLastLockUpdateMillis = 0L
    private lateinit var settingsRepository: SettingsRepository
    /**
     * Settings captured when tracking started; checkControlPoints uses them for its notifications.
     */
    private var mControlPointsSettingsEntity: ControlPointsSettingsEntity? = null

    /**
     * Ordinary sightings waiting for checkControlPoints; emptied after every check.
     */
    private var mControlPointsToCheck: MutableList<ControlPointEntity> = mutableListOf()
    /**
     * History of punches accepted by filterByTime, kept for the life of this service object;
     * nothing removes entries.
     */
    private var punchesHashMap: MutableList<PunchEntity> = mutableListOf()

    /**
     * In seconds, not milliseconds.
     */
    private var minPunchTimeInSeconds = MIN_TIME_PUNCH_INTERVAL
    /**
     * Set in initVariables and replaced on each online start.
     */
    private lateinit var mPunchSender: PunchSender

    /**
     * Set only by the start methods, so anything that reads it, including the receivers'
     * listeners, must run after a start.
     */
    internal lateinit var mTimeManager: TimeManager
    private var mTimeDelta: Long = 0L

    /**
     * Null until initVariables; every write goes through ?. so nothing is logged before then.
     */
    private var mLogger: ILogger? = null

    private var mCheckingControlPointsTask = Runnable {
        checkControlPoints()
    }
    /**
     * Main looper, so checks run on the main thread rather than on the scanner's thread.
     */
    private var mTimerHandler = Handler(Looper.getMainLooper())

    /**
     * Runs on the Timer's own background thread.
     */
    private inner class UpdateWakeLockTimerTask : TimerTask() {
        override fun run() {
            updateWakeLock()
        }
    }

    /**
     * Binder methods run on a binder thread for calls from another process and on the caller's
     * thread within this process; they call the service's methods directly without switching
     * threads.
     */
    private inner class BeaconService : IBeaconService.Stub() {
        override fun start() {
            startTracking()
        }

        override fun startOffline(offlineSessionId: String?) {
            // A null session id becomes the empty string.
            startOfflineTracking(offlineSessionId ?: "")
        }

        override fun stop() {
            stopTracking()
        }

        override fun isTracking(): Boolean {
            return mIsTracking
        }
    }

    private var mGpsStateBroadcastReceiver = GPSStateBroadcastReceiver()
    /**
     * The status listeners only log and toggle their notification; none of them changes tracking.
     */
    private val mGpsStateListener: GPSStateReceiverListener =
        object : GPSStateReceiverListener {
            override fun onGpsStateChanged(isEnabled: Boolean) {
                mLogger?.write(
                    LogEvent(
                        this,
                        LogEvent.LogEventType.STATE,
                        "GPS status: $isEnabled"
                    ).toString()
                )

                if (isEnabled) {
                    hideGpsDisabledNotification()
                } else {
                    showGpsDisabledNotification()
                }
            }
        }

    private var mNetworkStateBroadcastReceiver = NetworkStateBroadcastReceiver()
    private val mNetworkStateListener: NetworkStateBroadcastReceiver.NetworkStateReceiverListener =
        object : NetworkStateBroadcastReceiver.NetworkStateReceiverListener {
            override fun onNetworkConnectionChanged(isConnected: Boolean) {

                mLogger?.write(
                    LogEvent(
                        this,
                        LogEvent.LogEventType.STATE,
                        "Internet status: $isConnected"
                    ).toString()
                )

                if (isConnected) {
                    hideNoInternetConnectionNotification()
                } else showNoInternetConnectionNotification()
            }
        }

    private var mBluetoothStateBroadcastReceiver = BluetoothStateBroadcastReceiver()
    private val mBluetoothStateListener: BluetoothStateReceiverListener =
        object : BluetoothStateReceiverListener {
            override fun onBluetoothStateChanged(isEnabled: Boolean) {
                mLogger?.write(
                    LogEvent(
                        this,
                        LogEvent.LogEventType.STATE,
                        "Bluetooth status: $isEnabled"
                    ).toString()
                )
                if (isEnabled) {
                    hideBluetoothDisabledNotification()
                } else {
                    showBluetoothDisabledNotification()
                }
            }
        }

    private var mBatteryStateBroadcastReceiver = BatteryStateBroadcastReceiver()
    private val mBatteryStateListener: BatteryStateReceiverListener =
        object : BatteryStateReceiverListener {
            // The level is logged and wrapped in a DeviceState, timestamped with TimeManager time,
            // only when it changes. The notification is decided on every broadcast: with power
            // connected it is hidden, and when unplugged, levels 0 to 20 inclusive show it, so 20
            // shows and 21 hides.
            override fun onBatteryStateChanged(batteryLevel: Int, isPowerConnected: Boolean) {
                val lastLevel = mLastBatterySentLevel
                if (lastLevel != batteryLevel) {
                    mLogger?.write(
                        LogEvent(this, LogEvent.LogEventType.STATE,
                            "Battery level: $batteryLevel").toString())
                    val deviceState = DeviceState(mutableListOf(BatteryLevel(Instant.ofEpochMilli(mTimeManager.time).toString(), batteryLevel)))
                    println(deviceState)
                    println("battery: $batteryLevel")
                    mLastBatterySentLevel = batteryLevel
                }

                if (isPowerConnected) {
                    hideBatteryStateNotification()
                } else {
                    if (batteryLevel in 0..20) {
                        showBatteryStateNotification()
                    } else {
                        hideBatteryStateNotification()
                    }
                }
            }
        }

    /**
     * Each call launches in a new IO scope that is not tied to the service, so saves can finish
     * after the service stops and may complete in any order.
     */
    private fun saveControlPoint(controlPointEntity: ControlPointEntity) {
        CoroutineScope(Dispatchers.IO).launch {
            mDatabaseManager.createControlPoint(controlPointEntity)
        }
    }

    /**
     * Unlike saveControlPoint, this save runs synchronously on the caller's thread.
     */
    private fun saveRawBeacon(rawBeaconEntity: RawBeaconEntity) {
        mDatabaseManager.createRawBeacon(rawBeaconEntity)
    }

    /**
     * UI components listening for this action refresh on it; the intent names no package or
     * component.
     */
    private fun sendBroadcastUIUpdate() = applicationContext.sendBroadcast(Intent("ru.galnovik.fractalapplication.app.receivers.uireceiver"))

    /**
     * Finds the newest remembered punch with the same uuid, major and minor. It runs action when
     * there is none, or when that punch is at least 60 s old by the current TimeManager time
     * rather than by the new punch's time. The gap is cut to whole seconds, so 59 999 ms counts as
     * 59 and is rejected while 60 000 passes. Accepted punches are remembered before action runs.
     */
    private fun filterByTime(punch: PunchEntity, action: (punch: PunchEntity) -> Unit) {
        println("hash map: $punchesHashMap")
        val foundPunch = punchesHashMap.sortedByDescending { it.time }
            .find { it.minor == punch.minor && it.major == punch.major && it.uuid == punch.uuid}

        println("found punch: $foundPunch")
        println("punch to find: $punch")

        val currentTime = mTimeManager.time

        if (foundPunch == null) {
            println("all right 1")
            punchesHashMap.add(punch)
            action.invoke(punch)
        } else {
            println("min punch time: $minPunchTimeInSeconds")
            println("current time: ${convertMillisToTime(currentTime)}")
            println("found: ${convertMillisToTime(foundPunch.time)}")
            if ((currentTime - foundPunch.time) / 1000 >= minPunchTimeInSeconds) {
                println("all right 2 ${(currentTime - foundPunch.time) / 1000}")
                punchesHashMap.add(punch)
                action.invoke(punch)
            } else {
                println("all right NOT")
            }
        }
    }

    /**
     * -1 lets startTracking proceed; onScanError sets 1, so its restart call only resets the
     * counter.
     */
    private var startTrackingCounter = -1

    /**
     * Empty lists return before mPunchSender is touched; otherwise PunchSender does the sending.
     */
    internal fun uploadPunches(punches: List<PunchEntity>) {
        println("upload punches called")
        if (punches.isEmpty()) return
        println("upload punches called2")
        mPunchSender.sendPunches(punches)
    }

    private fun uploadDeviceStates(states: List<DeviceState>) {
    }

    companion object {
        // Scanner start code
        private const val BEACON_START_CODE = 241

        // Scanner finish code
        private const val BEACON_FINISH_CODE = 240

        /**
         * Tag for the partial wake lock created in updateWakeLock.
         */
        private const val WAKE_LOCK_TAG = "fractalBeaconService:UpdateWakeLock"
        private const val MIN_START_TIME_PUNCH_INTERVAL = DateUtils.MINUTE_IN_MILLIS / 2 // 30 sec
        private const val MIN_FINISH_TIME_PUNCH_INTERVAL = DateUtils.MINUTE_IN_MILLIS / 2
        /**
         * Compared against whole seconds in filterByTime.
         */
        private const val MIN_TIME_PUNCH_INTERVAL = 60 // 1 min
        private const val LOCK_UPDATE_INTERVAL = 1000 * 60 * 2L // 2 min
        private const val DEFAULT_ANALYZE_DELAY = 200L // Default analyze delay in ms

        /**
         * Channel ids are strings; NOTIFICATION_ID_MAIN is the foreground notification's id,
         * separate from the ids used for punch and status notifications.
         */
        private const val NOTIFICATION_CHANNEL_ID_MAIN = "203"
        private const val NOTIFICATION_CHANNEL_ID_SERVICE_STATE = "204"
        private const val NOTIFICATION_ID_MAIN = 203
    }
}

/*
 * @Before gives each test a fresh phone: the local HTTP server, an SNTP server answering with no
 * offset whose address goes into the sntp.server property, empty Room tables, location, Bluetooth
 * and notification permissions, Bluetooth and the GPS provider on, playable media and the real
 * beacon service binder. Tests drive the app's tracking managers, feed BLE readings through the
 * shadow scanner and fixes through the shadow location manager, then poll the database, the
 * server's records and the posted notifications. @After stops both servers, shifts the clock back
 * and empties the tables again.
 */
package ru.galnovik.fractalapplication.app.services

import ru.galnovik.fractalapplication.result
import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Looper
import android.os.SystemClock
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import ru.galnovik.fractalapplication.TestStand
import ru.galnovik.fractalapplication.app.services.beacon.BeaconScanningManager
import ru.galnovik.fractalapplication.app.services.beacon.BeaconServiceManager
import ru.galnovik.fractalapplication.app.services.beacon.BeaconTrackingService
import ru.galnovik.fractalapplication.app.services.gps.GpsServiceManager
import ru.galnovik.fractalapplication.app.services.gps.GpsTrackingService
import ru.galnovik.fractalapplication.app.services.messaging.FCMMessagingService
import ru.galnovik.fractalapplication.app.services.time.SNTPClient
import ru.galnovik.fractalapplication.app.services.time.TimeManager
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.FractalDatabase
import ru.galnovik.fractalapplication.data.database.models.GpsPointEntity
import ru.galnovik.fractalapplication.data.offline.OfflineSessionTransitions
import ru.galnovik.fractalapplication.data.offline.OfflineTrackingMode
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository
import ru.galnovik.fractalapplication.data.rest.fractal.FractalService
import ru.galnovik.fractalapplication.domain.entities.devices.DeviceDto
import ru.galnovik.fractalapplication.domain.entities.devices.DeviceInfo
import ru.galnovik.fractalapplication.stubs.SntpStub
import ru.galnovik.fractalapplication.stubs.StubServer
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Issue 7: the tracking services (J15-J19, J36) through the app's managers, with Robolectric's shadows as the phone
 * (BLE scanner, location manager, connectivity, battery) and the stand-ins as the servers.
 */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val uuid = "74278bda-b644-4520-8f0c-720eaf059935"
    /**
     * db, notifications and locations are getters, so each use asks for the current instance
     * rather than one captured when the test object was built.
     */
    private val db get() = DatabaseManager.getInstance(app)
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val locations get() = shadowOf(app.getSystemService(LocationManager::class.java))
    private lateinit var stub: StubServer
    private lateinit var sntp: SntpStub
    private var clockMoved = 0L

    @Before
    fun phone() {
        stub = TestStand.startServer()
        sntp = SntpStub.start(0)
        System.setProperty("sntp.server", sntp.address())
        // Room refuses clearAllTables on the main thread, hence a worker thread joined before the
        // test goes on.
        thread { FractalDatabase.getInstance(app).clearAllTables() }.join()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Each sound reports a 500 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) } // the phone plays the app's sounds
        TestStand.bindRealServices(BeaconTrackingService::class.java) // as the app opens, before registering: Home's availability check creates it
    }

    @After
    fun stopStandIns() {
        stub.stop()
        sntp.stop()
        if (clockMoved != 0L) advanceClock(-clockMoved) // the app's clock and store outlive the test in this JVM: leave them as found
        thread { FractalDatabase.getInstance(app).clearAllTables() }.join()
    }

    @Test
    fun j36PushMessageBecomesNotificationOnExistingChannel() {
        // The messaging service is created directly and its handler called, as Firebase would on a
        // delivered data message.
        val fcm = Robolectric.buildService(FCMMessagingService::class.java).create().get()
        fcm.onMessageReceived(RemoteMessage.Builder("fractal@fcm.googleapis.com")
            .setData(mapOf("type" to "user", "title" to "Старт перенесён", "body" to "Старт в 11:00", "priority" to "1")).build())
        // Both pushes post under notification id 9, so the second one replaces the first.
        val shown = notifications.getNotification(9)
        assertEquals("Старт перенесён", shown.extras.getString(Notification.EXTRA_TITLE))
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel(shown.channelId))
        // a push with no title and no priority: they read as "null" and the default priority
        fcm.onMessageReceived(RemoteMessage.Builder("fractal@fcm.googleapis.com").setData(mapOf("type" to "user", "body" to "Финиш закрыт")).build())
        assertEquals("Финиш закрыт", notifications.getNotification(9).extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun j17GpsTrackingRecordsFixesWithGpsSettingsAndUploadsPendingOnes() {
        val device = registered()
        val manager = gpsManager()
        manager.startTracking(null, 2)
        idle()
        // GPS settings 1 of the stand-in: every 5 s, 10 m, fixes up to 30 m accuracy
        val request = locations.getLocationRequests(LocationManager.GPS_PROVIDER).single()
        assertEquals(5000L, request.intervalMillis)
        assertEquals(10f, request.minUpdateDistanceMeters)
        // The fixes lie 0.01° of latitude (about 1.1 km) and 6 s apart, beyond the 10 m and 5 s
        // minimums; the 80 m fix exceeds the 30 m accuracy limit, leaving 55.70 and 55.72.
        locations.simulateLocation(fix(55.70, 8f, 0))
        locations.simulateLocation(fix(55.71, 80f, 6))
        locations.simulateLocation(fix(55.72, 5f, 12))
        until("2 points stored") { db.getPendingGpsPoints(device, 10).size == 2 }

        manager.stopTracking()
        idle()
        // After the stop, the pending points are expected to be sent and marked uploaded.
        until("points marked uploaded") { db.getPendingGpsPoints(device, 10).isEmpty() }
        // The server keeps points under the device id as text; sorting makes the check independent
        // of upload order.
        assertEquals(listOf(55.70, 55.72), stub.gpsPoints()[device.toString()]!!.map { it.get("latitude").asDouble }.sorted())
    }

    @Test
    fun j17OfflineGpsPointsAreKeptForTheirSessionAndNotUploaded() {
        val manager = gpsManager()
        manager.startOfflineTracking(null, "offline-1")
        idle()
        locations.simulateLocation(fix(55.70, 8f, 0))
        until("point stored") { db.getGpsPointsByOfflineSession("offline-1").size == 1 }
        manager.stopTracking()
        idle()
        // A check that nothing was sent cannot poll, so it waits a fixed 200 ms for any upload to
        // show up.
        Thread.sleep(200)
        assertFalse(db.getGpsPointsByOfflineSession("offline-1").single().isUploaded)
        assertTrue(stub.gpsPoints().isEmpty())
    }

    @Test
    fun j15BleTrackingTurnsEventBeaconsIntoPunchesUploadsThemAndStopEndsService() {
        val device = registered()
        // The stored point gives punches their location: the punch of minor 31 is expected to
        // carry 55.71, 37.51.
        db.createGpsPointSync(GpsPointEntity(time = System.currentTimeMillis(), deviceId = device, eventId = 2, latitude = 55.71,
            longitude = 37.51, accuracy = 5.0, speed = 0.0, bearing = 0.0, altitude = 150.0, provider = "gps", isMock = false))
        val manager = beaconTracking(null)
        hear(reading(241))
        assertEquals("Старт!", title(776))
        app.getSystemService(NotificationManager::class.java).cancel(776) // the runner swipes it away: the finish must not bring it back
        hear(reading(31, -80), reading(31, -60))
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS) // punch algorithm 1 judges the readings after 5 s
        hear(reading(240))

        // Sorted by id, the punches follow the order they were made.
        val punches = db.getPunchesByDeviceId(device).sortedBy { it.id }
        assertEquals(listOf(241, 31, 240), punches.map { it.minor })
        assertEquals(listOf(55.71, 37.51), punches[1].location.let { listOf(it.latitude, it.longitude) })
        // Four readings were heard (241, two of 31, 240), each kept as a control point.
        until("readings stored as control points") { db.getControlPointsByDeviceId(device).size == 4 }
        // distinct and sorted in uploadedMinors make repeated uploads and their order irrelevant.
        until("punches uploaded") { uploadedMinors(device) == listOf(31, 240, 241) }
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "ru.galnovik.fractalapplication.app.receivers.uireceiver" })
        // 776 reads null because it was cancelled and the finish did not post it again.
        assertEquals(listOf(null, "Финиш!", "Новая отметка", "Посещенные точки"), listOf(776, 775, 777, 808).map { title(it) })

        // a punch made after the finish is uploaded by Stop, which then ends the service
        advanceClock(11_000)
        hear(reading(52))
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS)
        // maxBy id picks the newest punch, the one made after the clock shift.
        assertEquals(52, db.getPunchesByDeviceId(device).maxBy { it.id }.minor)
        manager.stopTracking()
        idle()
        until("what was left is uploaded") { uploadedMinors(device) == listOf(31, 52, 240, 241) }
        // The beacon service's stop must be the first one recorded.
        assertEquals(BeaconTrackingService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun j15ScanningStartsAgainAfterAStopAndWatchesBluetooth() {
        val scanning = BeaconScanningManager(app, object : BeaconScanningManager.ScanResultsListener {
            override fun onNewBeaconFound(beacon: BeaconScanningManager.Beacon) {}
            override fun onScanError(errorCode: Int) {}
        }, emptyList())
        // Counts the receivers registered for Bluetooth state changes.
        val watching = { shadowOf(app).registeredReceivers.count { it.intentFilter.hasAction(BluetoothAdapter.ACTION_STATE_CHANGED) } }
        val before = watching()
        scanning.startTracking()
        scanning.stopTracking()
        scanning.startTracking()
        // Start, stop and start again must leave exactly one more such receiver: the stop
        // unregisters the first, the restart registers a new one.
        assertEquals(before + 1, watching())
        scanning.stopTracking()
    }

    @Test
    fun j15j17StopEndsTrackingThatOnlyTheAvailabilityCheckFound() {
        registered()
        beaconTracking(null)
        gpsManager().startTracking(null, 2)
        idle()
        // the app opens again: its new managers find both services tracking
        val found = mutableListOf<Boolean>()
        val beacons = BeaconServiceManager(app, object : BeaconServiceManager.BeaconServiceConnectionListener {
            override fun onBeaconServiceConnected(isTracking: Boolean) { found += isTracking }
        })
        val gps = GpsServiceManager(app, object : GpsServiceManager.GpsServiceConnectionListener {
            override fun onGpsServiceConnected(isTracking: Boolean) { found += isTracking }
        })
        // Bindings held before the checks; the checks must end with the same count.
        val bound = shadowOf(app).boundServiceConnections.size
        beacons.checkForServiceAvailability(null)
        gps.checkForServiceAvailability(null)
        idle()
        assertEquals(listOf(true, true), found)
        assertEquals(bound, shadowOf(app).boundServiceConnections.size) // the checks let go of their bindings
        // From here every unbindService throws, as set, so the two stops succeed only if they do
        // not unbind or catch that exception.
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true) // as Android does for a connection never bound
        beacons.stopTracking()
        gps.stopTracking()
        idle()
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).activeScans.isEmpty())
        assertTrue(locations.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty())
        // Two pops of nextStoppedService: the beacon service is expected to stop before the GPS
        // service.
        assertEquals(listOf(BeaconTrackingService::class.java.name, GpsTrackingService::class.java.name),
            List(2) { shadowOf(app).nextStoppedService.component!!.className })
    }

    @Test
    fun j18BluetoothGpsNetworkOffAndLowBatteryShowTheirWarningsWhileTracking() {
        registered()
        beaconTracking(null)
        // Each condition is changed on its shadow first, then announced with its broadcast.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        @Suppress("DEPRECATION")
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // Level 15 of scale 100 with no charger plugged: 15 %, unplugged.
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 15)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, 0))
        idle()
        // Warning ids 701 to 704 hold, in order, the network, Bluetooth, GPS and battery warnings.
        assertEquals(listOf("Интернет отключен", "Блютуз отключен", "GPS отключен", "Низкий заряд"), (701..704).map { title(it) })
    }

    @Test
    fun j16OfflineModeStoresRawBeaconsOnly() {
        // The session is created before tracking starts for it.
        db.createOfflineSession(OfflineSessionTransitions.create("offline-1", System.currentTimeMillis(), OfflineTrackingMode.GPS_AND_BLE))
        val manager = beaconTracking("offline-1")
        // The second reading has major 1 and is still stored: offline mode keeps it raw too.
        hear(reading(31, -66), reading(7, -70, major = 1))
        assertEquals(listOf(31, 7), db.getRawBeaconsByOfflineSession("offline-1").map { it.minor })
        // -1 is the device id of an unregistered device; nothing was turned into punches or
        // control points under it.
        assertTrue(db.getPunchesByDeviceId(-1).isEmpty())
        assertTrue(db.getControlPointsByDeviceId(-1).isEmpty())
        manager.stopTracking()
    }

    @Test
    fun j19NetworkTimeOffsetReachesReadingTimesOnce() {
        // Before any tracking starts, the SNTP server is replaced by one answering an hour
        // (3,600,000 ms) ahead.
        sntp.stop()
        sntp = SntpStub.start(3_600_000)
        System.setProperty("sntp.server", sntp.address())
        val manager = beaconTracking("offline-1")
        synced(2) // a fresh service asks twice: its new clock's own request and the sync request
        manager.stopTracking()
        idle()
        // the second session gets a new clock; the service has synced already, so only that clock's request goes out
        manager.startOfflineTracking(null, "offline-2")
        idle()
        // answered() counts all replies of this server, so 3 means one more than the first
        // session's 2.
        synced(3)
        val now = System.currentTimeMillis()
        hear(reading(31))
        // The reading's time must be now plus one hour within 2 s; three replies must not add the
        // offset more than once.
        assertEquals(now + 3_600_000.0, db.getRawBeaconsByOfflineSession("offline-2").single().time.toDouble(), 2_000.0)
    }

    @Test
    fun startAndFinishRepeatedWithin30sAreIgnoredLaterStartIsDuplicateStrongestReadingWinsOtherEventIgnored() {
        val device = registered()
        beaconTracking(null)
        // Start 241 and finish 240 each heard twice in quick succession: one punch each.
        hear(reading(241), reading(241), reading(240), reading(240))
        // Minor 31 heard at -90, -55 and -75 and minor 52 at -70; after the 6 s wait one punch
        // each, with 31 timed at its -55 reading.
        hear(reading(31, -90), reading(31, -55), reading(52, -70), reading(31, -75))
        hear(reading(31, -40, major = 1), reading(44, -40)) // beacons of other events' courses
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS)
        // 31 s later the start no longer counts as a repeat and becomes a duplicate punch.
        advanceClock(31_000)
        hear(reading(241))

        val punches = db.getPunchesByDeviceId(device).sortedBy { it.id }
        assertEquals(listOf(241 to false, 240 to false, 31 to false, 52 to false, 241 to true), punches.map { it.minor to it.isDuplicatePunch })
        // 9 readings are stored: 4 starts and finishes, 4 course readings and the late start; the
        // two foreign ones are not.
        until("readings stored") { db.getControlPointsByDeviceId(device).size == 9 }
        val readings = db.getControlPointsByDeviceId(device)
        assertEquals(readings.filter { it.minor == 31 }.maxBy { it.rssi }.time, punches[2].time)
        assertFalse(readings.any { it.major == 1 || it.minor == 44 })
    }

    /** Registers this phone for event 2, day 21 on the stand-in and stores the settings Start downloads; returns the device id. */
    private fun registered(): Long {
        val repo = FractalRepository(FractalService.getInstance(app).controlService)
        val device = repo.registerDevice("101", DeviceDto(imaginaryId = "+79001112233", deviceInfo = DeviceInfo(model = "Robolectric")))
            .result().data!!.id!!.toLong()
        db.createControlPointsSettings(repo.getControlPointsSettings("1").result().data!!)
        db.createPunchAlgorithm(repo.getPunchAlgorithm("1").result().data!!)
        db.createGpsSettings(repo.getGpsSettings("1").result().data!!)
        // The current ids all point at what was just stored, and the device id comes from the
        // registration.
        db.updateSettings(db.getUserSettings().copy(currentEventId = 2, currentEventDayId = 21, currentDeviceId = device,
            currentGpsSettingsId = 1, currentPunchAlgorithmId = 1, currentControlPointsSettingsId = 1))
        return device
    }

    private fun gpsManager(): GpsServiceManager {
        // Binding the real GPS service first lets the manager's bind get a live binder.
        TestStand.bindRealServices(GpsTrackingService::class.java)
        return GpsServiceManager(app, object : GpsServiceManager.GpsServiceConnectionListener {
            override fun onGpsServiceConnected(isTracking: Boolean) {}
        })
    }

    /** Starts BLE tracking through BeaconServiceManager, online or for an offline session. */
    private fun beaconTracking(offlineSessionId: String?): BeaconServiceManager {
        val manager = BeaconServiceManager(app, object : BeaconServiceManager.BeaconServiceConnectionListener {
            override fun onBeaconServiceConnected(isTracking: Boolean) {}
        })
        if (offlineSessionId == null) manager.startTracking(null, 2) else manager.startOfflineTracking(null, offlineSessionId)
        idle()
        synced(1) // the time replies come in before any reading
        assertTrue(manager.getTrackingStatus())
        return manager
    }

    /** An iBeacon advertisement as the radio receives it: flags, then Apple's manufacturer data with UUID, major, minor, tx power. */
    private fun reading(minor: Int, rssi: Int = -70, major: Int = 52671): ScanResult {
        val id = UUID.fromString(uuid)
        // 30 bytes fit exactly: 9 header bytes, 16 of UUID, 2 major, 2 minor, 1 tx power.
        // ByteBuffer writes big-endian and toShort keeps the low 16 bits, so a major of 52671 goes
        // out as its two bytes unchanged.
        val bytes = ByteBuffer.allocate(30).put(byteArrayOf(2, 1, 6, 0x1A, 0xFF.toByte(), 0x4C, 0, 2, 0x15))
            .putLong(id.mostSignificantBits).putLong(id.leastSignificantBits)
            .putShort(major.toShort()).putShort(minor.toShort()).put((-59).toByte()).array()
        // Every reading comes from the same remote device and is stamped with the current
        // elapsed-realtime clock.
        return ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:FF:EE:00:00:01"), ScanRecord.parseFromBytes(bytes),
            rssi, SystemClock.elapsedRealtimeNanos())
    }

    /** The phone's BLE stack: each reading goes to every running scan whose filters let it through. */
    private fun hear(vararg results: ScanResult) {
        val scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
        for (result in results) {
            // A scan with no filters takes every reading.
            scanner.activeScans.filter { s -> s.scanFilters().isNullOrEmpty() || s.scanFilters().any { it.matches(result) } }
                .forEach { it.scanCallback()!!.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
            // Consecutive readings are kept at least 3 ms apart in real time.
            Thread.sleep(3)
        }
        // The looper runs once after all readings, so the work their callbacks posted completes.
        idle()
    }

    private fun fix(latitude: Double, accuracy: Float, second: Long) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        longitude = 37.5
        this.accuracy = accuracy
        // Both clocks move by the same second count: 6 gives +6000 ms and +6,000,000,000 ns.
        time = System.currentTimeMillis() + second * 1000
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() + TimeUnit.SECONDS.toNanos(second)
    }

    /** The phone's clock moves on: the app's synced clock is the one its time checks read. */
    private fun advanceClock(millis: Long) {
        clockMoved += millis
        // The no-op listener only satisfies getInstance; the test needs just setDelta.
        TimeManager.getInstance(object : SNTPClient.Listener {
            override fun onTimeReceived(rawDate: String) {}
            override fun onTimeGettingError(ex: Exception) {}
        }).setDelta(millis)
    }

    /** Waits until the time server has answered this many requests and the replies have reached the service. */
    private fun synced(answers: Int) {
        // answered() counts replies sent by the server; the app may not have read them yet, hence
        // the sleep and idle after.
        until("$answers time replies") { sntp.answered() >= answers }
        Thread.sleep(100)
        idle()
    }

    /**
     * Null when the server holds no punches for the device.
     */
    private fun uploadedMinors(device: Long) = stub.punches()[device.toString()]?.map { it.get("minor").asInt }?.distinct()?.sorted()

    /**
     * Null for a notification never posted or since cancelled.
     */
    private fun title(id: Int) = notifications.getNotification(id)?.extras?.getString(Notification.EXTRA_TITLE)

    /**
     * Runs what is already queued on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun until(what: String, ok: () -> Boolean) = TestStand.waitFor(what, ok)

}

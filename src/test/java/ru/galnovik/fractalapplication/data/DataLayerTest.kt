/*
 * Robolectric tests that write through DatabaseManager and read the rows back, comparing whole
 * entities by value. The first test covers four things: the settings row, punches that include a
 * duplicate and another device's punch, the reader map held by SettingsRepository, and the pending
 * state of GPS points. The second test takes an offline session through create, stop and bind. It
 * then turns that session's raw beacons into punches, using control-point settings that the
 * repository fetches from the stub server.
 */
package ru.galnovik.fractalapplication.data

import ru.galnovik.fractalapplication.TestStand
import ru.galnovik.fractalapplication.result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.models.GpsPointEntity
import ru.galnovik.fractalapplication.data.database.models.PunchEntity
import ru.galnovik.fractalapplication.data.database.models.RawBeaconEntity
import ru.galnovik.fractalapplication.data.offline.OfflineSessionStatus
import ru.galnovik.fractalapplication.data.offline.OfflineSessionTransitions
import ru.galnovik.fractalapplication.data.offline.OfflineTrackingMode
import ru.galnovik.fractalapplication.data.offline.RawBeaconPunchConverter
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository
import ru.galnovik.fractalapplication.data.rest.fractal.FractalService
import ru.galnovik.fractalapplication.data.settings.SettingsRepository
import ru.galnovik.fractalapplication.domain.entities.location.Location
import ru.galnovik.fractalapplication.stubs.StubServer

/** Data layer (issue 4): the Room store through DatabaseManager, what the job tests don't reach. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val beacon = "74278bda-b644-4520-8f0c-720eaf059935"
    /**
     * Base time in milliseconds, and every time in both tests is an offset from it, so the
     * expected entities can be written out literally.
     */
    private val t = 1_812_000_000_000L
    private lateinit var stub: StubServer
    private lateinit var repo: FractalRepository

    @Before
    fun startStandIn() {
        // A new server is started for each test, but only the second test reaches it, when repo
        // fetches control-point settings.
        stub = TestStand.startServer()
        repo = FractalRepository(FractalService.getInstance(context).controlService)
    }

    @After
    fun stopStandIn() = stub.stop()

    @Test
    fun settingsRowPunchesAndGpsPointsAreReadBackAsWritten() {
        val db = DatabaseManager.getInstance(context)
        db.updateSettings(db.getUserSettings().apply { currentDeviceId = 77001; isPunchSoundEnabled = true })
        assertEquals(77001L, db.getUserSettings().currentDeviceId)
        assertTrue(db.getUserSettings().isPunchSoundEnabled)

        val punch = PunchEntity(eventId = 2, deviceId = 77001, time = t, minor = 31, location = Location(55.71, 37.51, 4.0), uuid = beacon, major = 52671)
        // The stored row gains the returned id, so the expected entities below copy it in, because
        // they are compared by value.
        val id = db.createPunch(punch)
        db.createPunch(punch.copy(time = t + 5000, isDuplicatePunch = true))
        db.createPunch(punch.copy(deviceId = 77002, minor = 52))
        // Both rows of device 77001 count here, including the one flagged as a duplicate; only the
        // distinct query on the next line is expected to drop it.
        assertEquals(2, db.getPunchesByDeviceId(77001).size)
        assertEquals(listOf(punch.copy(id = id)), db.getDistinctPunchesByDeviceId(77001))
        val settings = SettingsRepository.getInstance(context)
        settings.setReaderHashMap(hashMapOf(punch.copy(id = id) to t))
        assertEquals(hashMapOf(punch.copy(id = id) to t), settings.getReaderHashMap())

        val point = GpsPointEntity(time = t, deviceId = 77001, eventId = 2, latitude = 55.7, longitude = 37.5, accuracy = 8.0,
            speed = 0.0, bearing = 0.0, altitude = 150.0, provider = "gps", isMock = false)
        val ids = listOf(point, point.copy(time = t + 1000, accuracy = 250.0), point.copy(time = t + 2000))
            .map { db.createGpsPointSync(it).toInt() }
        // The middle point, with accuracy 250.0, is expected not to be pending. The limit of 10 is
        // above the three rows, so the expected ids are the first and third, in insertion order.
        assertEquals(listOf(ids[0], ids[2]), db.getPendingGpsPoints(77001, 10).map { it.id })
        db.markGpsPointsUploaded(listOf(ids[0]))
        assertEquals(listOf(ids[2]), db.getPendingGpsPoints(77001, 10).map { it.id })
    }

    @Test
    fun offlineSessionIsStoppedAndBoundAndItsBeaconsBecomePunches() {
        val db = DatabaseManager.getInstance(context)
        val session = OfflineSessionTransitions.create("session-1", t, OfflineTrackingMode.GPS_AND_BLE)
        db.createOfflineSession(session)
        // The stop step finds the session as the latest ACTIVE one, so it relies on the create
        // above having stored the session with that status.
        db.updateOfflineSession(OfflineSessionTransitions.stop(db.getLatestOfflineSessionByStatus(OfflineSessionStatus.ACTIVE)!!, t + 60_000))
        db.updateOfflineSession(OfflineSessionTransitions.bind(db.getOfflineSession("session-1")!!, 2, 21, 101, 77003))
        // Equality with a copy of the created session shows that stop and bind change only these
        // fields.
        assertEquals(session.copy(stoppedAt = t + 60_000, status = OfflineSessionStatus.BOUND, boundEventId = 2, boundEventDayId = 21,
            boundParticipantId = 101, boundDeviceId = 77003), db.getOfflineSession("session-1"))

        val raw = RawBeaconEntity(offlineSessionId = "session-1", uuid = beacon, major = 52671, minor = 31, rssi = -70, time = t + 1000)
        listOf(raw, raw.copy(minor = 52, time = t + 2000, latitude = 55.72, longitude = 37.49, accuracy = 6.0, hasLocation = true),
            raw.copy(major = 1, time = t + 3000)).forEach { db.createRawBeacon(it) }
        // The assertions treat stored[2] as the beacon with major 1, so this read must keep
        // insertion order.
        val stored = db.getUnmatchedRawBeaconsByOfflineSession("session-1")
        db.createControlPointsSettings(repo.getControlPointsSettings("1").result().data!!)
        val result = RawBeaconPunchConverter.convert(stored, db.getControlPointsSettings(1), 2, 77003)
        // This expected punch has no location because the first raw beacon has none. The second
        // expected punch takes its location from that beacon's latitude, longitude and accuracy.
        val punch = PunchEntity(eventId = 2, deviceId = 77003, time = t + 1000, minor = 31, uuid = beacon, major = 52671)
        assertEquals(listOf(punch, punch.copy(time = t + 2000, minor = 52, location = Location(55.72, 37.49, 6.0))), result.punches)
        assertEquals(listOf(stored[2]), result.unmatchedRawBeacons)

        db.markRawBeaconsMatched(stored.filterNot { it in result.unmatchedRawBeacons }.map { it.id })
        assertEquals(listOf(stored[2]), db.getUnmatchedRawBeaconsByOfflineSession("session-1"))
        // Marking beacons matched keeps their rows: all three remain, and only one of them is
        // still unmatched.
        assertEquals(3, db.getRawBeaconsByOfflineSession("session-1").size)
    }
}

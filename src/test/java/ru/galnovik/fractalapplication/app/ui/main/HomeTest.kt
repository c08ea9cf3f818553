/*
 * Drives MainActivity and its HomeFragment under Robolectric to check the main tab's start and
 * stop flow, its upload and results menus, the QR scanning screens and the lock-screen service.
 * Before each test, phoneAndStandIn clears the app's process-wide singletons, starts a StubServer
 * through TestStand, grants permissions, and turns GPS, Bluetooth and the battery-optimization
 * exemption on in the shadows. Most tests first call register, which fills deviceId and
 * competitorId, then open the screen with launch and act through click, choose, text and waitFor.
 * Started and stopped services are read by emptying Robolectric's queues, so a drain before an
 * action discards earlier entries. Assertions then look at views, the local database and what the
 * StubServer received.
 */
package ru.galnovik.fractalapplication.app.ui.main

import ru.galnovik.fractalapplication.result
import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Looper
import android.os.PowerManager
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.TestStand
import ru.galnovik.fractalapplication.app.services.MainServiceManager
import ru.galnovik.fractalapplication.app.services.beacon.BeaconTrackingService
import ru.galnovik.fractalapplication.app.services.gps.GpsTrackingService
import ru.galnovik.fractalapplication.app.ui.main.home.HomeFragment
import ru.galnovik.fractalapplication.app.ui.qr.ScanQRActivity
import ru.galnovik.fractalapplication.app.ui.qr.lock.LockManager
import ru.galnovik.fractalapplication.app.ui.qr.lock.LockScreenAppActivity
import ru.galnovik.fractalapplication.app.ui.qr.lock.LockScreenService
import ru.galnovik.fractalapplication.app.ui.results.ResultsViewModel
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.FractalDatabase
import ru.galnovik.fractalapplication.data.database.models.ControlPointEntity
import ru.galnovik.fractalapplication.data.database.models.DeviceEntity
import ru.galnovik.fractalapplication.data.database.models.EventDayEntity
import ru.galnovik.fractalapplication.data.database.models.EventEntity
import ru.galnovik.fractalapplication.data.database.models.GpsPointEntity
import ru.galnovik.fractalapplication.data.database.models.ParticipantEntity
import ru.galnovik.fractalapplication.data.database.models.PunchEntity
import ru.galnovik.fractalapplication.data.offline.OfflineSessionStatus
import ru.galnovik.fractalapplication.data.offline.OfflineSessionTransitions
import ru.galnovik.fractalapplication.data.offline.OfflineTrackingMode
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository
import ru.galnovik.fractalapplication.data.rest.fractal.FractalService
import ru.galnovik.fractalapplication.data.rest.ogps.OGPSCenterRepository
import ru.galnovik.fractalapplication.data.rest.ogps.OGPSCenterService
import ru.galnovik.fractalapplication.data.settings.SettingsRepository
import ru.galnovik.fractalapplication.data.settings.entities.UserSettings
import ru.galnovik.fractalapplication.domain.entities.devices.DeviceDto
import ru.galnovik.fractalapplication.domain.entities.devices.DeviceInfo
import ru.galnovik.fractalapplication.domain.entities.location.Location
import ru.galnovik.fractalapplication.domain.ui.ScanState
import ru.galnovik.fractalapplication.stubs.StubServer

/**
 * The main tab's jobs (issue 8) from MainActivity launched from the manifest, against the stand-in
 * server, with Robolectric's shadows as the phone: permissions granted, GPS and Bluetooth on.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Robolectric's Application for the running test; every shadow and getInstance call below is
     * keyed on it.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Beacon UUID written on every punch and control point the tests create, so they all belong to
     * one beacon.
     */
    private val beacon = "74278bda-b644-4520-8f0c-720eaf059935"
    /**
     * Set in phoneAndStandIn and stopped in stopStandIn; its punches(), gpsPoints() and results()
     * maps hold what the app uploaded.
     */
    private lateinit var stub: StubServer
    /**
     * The server-assigned device id stored by register; it stays -1 in tests that never register.
     */
    private var deviceId = -1L
    /**
     * Parsed by register from the second line of the O-GPS registration reply; results() on the
     * server is keyed by it.
     */
    private var competitorId = -1L

    /**
     * Runs before every test: the singletons are reset before the server starts, so later
     * getInstance calls build new instances for this test's Application.
     */
    @Before
    fun phoneAndStandIn() {
        // The app's process-wide singletons outlive one test's Application in Robolectric's sandbox.
        listOf(MainServiceManager::class.java, DatabaseManager::class.java, LockManager::class.java)
            .forEach { it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null) }
        // The database holder keeps its instance in a field named INSTANCE, so it is cleared
        // separately.
        FractalDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // This field belongs to the Companion object, so the Companion itself is passed as the
        // receiver instead of null.
        SettingsRepository.Companion::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(SettingsRepository.Companion, null)
        stub = TestStand.startServer()
        TestStand.bindRealServices()
        // Grants everything that Start and the QR screen check; the refusal tests take single
        // permissions back with denyPermissions.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA
        )
        // GPS stays on unless startIsRefusedWhileGpsIsOff turns it off.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Bluetooth stays on unless startAsksToTurnBluetoothOnWhenItIsOff turns it off.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Exempts the app from battery optimization, so that check never blocks Start.
        shadowOf(app.getSystemService(Context.POWER_SERVICE) as PowerManager)
            .setIgnoringBatteryOptimizations(app.packageName, true)
    }

    /**
     * Stops the server after each test, including failed ones, so the next test can start its own.
     */
    @After
    fun stopStandIn() = stub.stop()

    /**
     * Online start: with a local GPS settings row whose uploadPeriod is 1, Start must fetch the
     * server's copy, start the GPS and beacon services, turn the button to Stop and keep the
     * start-mode badge hidden.
     */
    @Test
    fun j8_registeredOnlineStartDownloadsSettingsStartsServicesAndTurnsToStop() {
        register()
        val db = DatabaseManager.getInstance(app)
        // a stale local copy: Start must replace it with the server's
        db.createGpsSettings(FractalRepository(FractalService.getInstance(app).controlService).getGpsSettings("1").result().data!!.apply { uploadPeriod = 1 })
        val home = launch()
        // Discards services started while the activity opened, so the drain after Start sees only
        // what Start launched.
        drainStartedServices()

        click(home, R.id.start_stop_button)
        waitFor { text(home, R.id.start_stop_button) == app.getString(R.string.action_stop) }

        // The stale value of 1 must have been overwritten by the server's 60000.
        assertEquals(60000L, db.getGpsSettings("1").uploadPeriod)
        val started = drainStartedServices()
        assertTrue(started.toString(), started.contains(GpsTrackingService::class.java.name))
        assertTrue(started.toString(), started.contains(BeaconTrackingService::class.java.name))
        // The badge stays GONE when settings come from the server; compare j9, where it is
        // VISIBLE.
        assertEquals(View.GONE, home.requireView().findViewById<View>(R.id.text_view_tracking_start_mode_badge).visibility)
    }

    /**
     * Opens Home while unregistered, registers behind its back, then checks that a pause and
     * resume is enough for Home to show the event and allow Start.
     */
    @Test
    fun aRegistrationMadeWhileHomeWasAwayIsKnownWhenItResumes() {
        val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        idle()
        // HomeFragment sits in a child fragment manager of the top-level fragments; single() fails
        // if there is not exactly one.
        val home = main.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<HomeFragment>().single()
        assertEquals(app.getString(R.string.msg_event_not_selected), text(home, R.id.text_view_event_name))
        register()
        // Only the lifecycle pass is triggered here; the event name check below depends on it.
        main.pause().resume()
        waitFor { text(home, R.id.text_view_event_name) == "Летний рогейн" }

        click(home, R.id.start_stop_button)
        waitFor { text(home, R.id.start_stop_button) == app.getString(R.string.action_stop) }
    }

    /**
     * Offline start of a registered device: Start must still reach Stop, start GPS tracking and
     * show the badge with the tracking_start_mode_local text.
     */
    @Test
    fun j9_withoutNetworkStartUsesStoredSettingsAndShowsTheLocalBadge() {
        register()
        val home = launch()
        // The network is removed after launch, so only the Start path runs without one.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        drainStartedServices()

        click(home, R.id.start_stop_button)
        waitFor { text(home, R.id.start_stop_button) == app.getString(R.string.action_stop) }

        val badge = home.requireView().findViewById<TextView>(R.id.text_view_tracking_start_mode_badge)
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals(app.getString(R.string.tracking_start_mode_local), badge.text.toString())
        assertTrue(drainStartedServices().contains(GpsTrackingService::class.java.name))
    }

    /**
     * Unregistered start: the dialog must list the two offline modes in order, and picking the
     * second must create an ACTIVE offline session in GPS_AND_BLE mode and start both tracking
     * services.
     */
    @Test
    fun j10_unregisteredStartOffersOfflineModesAndStartsAnOfflineSession() {
        val home = launch()
        drainStartedServices()

        click(home, R.id.start_stop_button)
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's custom container holds the RadioGroup as its first child.
        val modes = dialog.findViewById<ViewGroup>(R.id.dialog_custom_container).getChildAt(0) as RadioGroup
        assertEquals(
            listOf(app.getString(R.string.offline_mode_gps_only), app.getString(R.string.offline_mode_gps_and_ble)),
            (0 until modes.childCount).map { (modes.getChildAt(it) as TextView).text.toString() }
        )
        // Index 1 is the GPS and BLE option, matching the order asserted just above.
        modes.check(modes.getChildAt(1).id)
        dialog.findViewById<View>(R.id.button_positive).performClick()
        waitFor { text(home, R.id.start_stop_button) == app.getString(R.string.action_stop) }

        // Takes the newest session with ACTIVE status; `!!` fails the test if none was created.
        val session = DatabaseManager.getInstance(app).getLatestOfflineSessionByStatus(OfflineSessionStatus.ACTIVE)!!
        assertEquals(OfflineTrackingMode.GPS_AND_BLE, session.mode)
        val started = drainStartedServices()
        assertTrue(started.toString(), started.containsAll(listOf(GpsTrackingService::class.java.name, BeaconTrackingService::class.java.name)))
    }

    /**
     * Start, then Stop with confirmation: the seeded punch (minor 31) and GPS point (latitude
     * 55.7) must reach the server together with one O-GPS result, and the GPS service must be
     * stopped.
     */
    @Test
    fun j11_stopAfterConfirmingStopsServicesAndUploadsPunchesPointsAndOgpsResults() {
        register()
        val db = DatabaseManager.getInstance(app)
        val t = System.currentTimeMillis()
        db.createPunch(PunchEntity(eventId = 2, deviceId = deviceId, time = t, minor = 31, location = Location(55.71, 37.51, 4.0), uuid = beacon, major = 52671))
        db.createGpsPointSync(GpsPointEntity(time = t, deviceId = deviceId, eventId = 2, latitude = 55.7, longitude = 37.5, accuracy = 8.0,
            speed = 0.0, bearing = 0.0, altitude = 150.0, provider = "gps", isMock = false))
        val home = launch()
        click(home, R.id.start_stop_button)
        waitFor { text(home, R.id.start_stop_button) == app.getString(R.string.action_stop) }

        click(home, R.id.start_stop_button)
        // Stop opens a confirmation dialog; tapping its positive button is what triggers the
        // uploads.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_positive).performClick()
        // punches() and gpsPoints() are keyed by the device id as a string, while results() uses
        // the Long competitor id.
        waitFor { stub.punches()[deviceId.toString()] != null && stub.gpsPoints()[deviceId.toString()] != null && stub.results()[competitorId] != null }

        assertEquals(app.getString(R.string.action_start), text(home, R.id.start_stop_button))
        assertEquals(31, stub.punches()[deviceId.toString()]!!.single().get("minor").asInt)
        // the GPS service sends its pending points on stop and uploadAllInfo sends them all again
        assertEquals(setOf(55.7), stub.gpsPoints()[deviceId.toString()]!!.map { it.get("latitude").asDouble }.toSet())
        assertEquals(1, stub.results()[competitorId]!!.size)
        // Each nextStoppedService call removes one entry, so the sequence ends once the queue is
        // empty.
        val stopped = generateSequence { shadowOf(app).nextStoppedService }.map { it.component?.className }.toList()
        assertTrue(stopped.toString(), stopped.contains(GpsTrackingService::class.java.name))
    }

    /**
     * Upload menu item 0 sends every punch, and item 1 sends only the strongest signal per control
     * point, using that row's id as packetId.
     */
    @Test
    fun j12_uploadMenuUploadsAllOrTheStrongestSignalPerControlPoint() {
        register()
        val db = DatabaseManager.getInstance(app)
        val t = System.currentTimeMillis()
        // the strongest signals go up with their control-point row ids as packetIds: keep the punch's apart
        db.createPunch(PunchEntity(id = 100, eventId = 2, deviceId = deviceId, time = t, minor = 31, location = Location(55.71, 37.51, 4.0), uuid = beacon, major = 52671))
        val home = launch()

        // Item 0 of the upload menu: upload everything.
        choose(home, R.id.button_upload_results, 0)
        waitFor { stub.punches()[deviceId.toString()] != null && stub.results()[competitorId] != null }
        // Only the seeded punch with minor 31 goes up at this point.
        assertEquals(listOf(31), stub.punches()[deviceId.toString()]!!.map { it.get("minor").asInt })

        // Three readings of the same control point (minor 52) at t, t+1 and t+2 with rssi -80, -60
        // and -90; the strongest is -60.
        listOf(-80, -60, -90).forEachIndexed { i, rssi ->
            db.createControlPoint(ControlPointEntity(eventId = 2, deviceId = deviceId, uuid = beacon, major = 52671, minor = 52, rssi = rssi, time = t + i))
        }
        // Waits until all three rows can be read back before the strongest one is picked.
        waitFor { db.getControlPointsByDeviceId(deviceId).size == 3 }
        // maxByOrNull on rssi picks the -60 row, and its id is the packetId expected on the
        // server.
        val strongest = db.getControlPointsByDeviceId(deviceId).maxByOrNull { it.rssi }!!.id.toString()
        choose(home, R.id.button_upload_results, 1)
        waitFor { stub.punches()[deviceId.toString()]!!.any { it.get("minor").asInt == 52 } }
        // Exactly one minor-52 entry must arrive, and its packetId must equal that row's id.
        assertEquals(listOf(strongest), stub.punches()[deviceId.toString()]!!.filter { it.get("minor").asInt == 52 }.map { it.get("packetId").asString })
    }

    /**
     * Upload menu items 2, 3 and 4 open the GPS tracks fragment, TracksListActivity and the
     * offline sessions fragment, in that order.
     */
    @Test
    fun j12_uploadMenuOpensGpsTracksTrackListAndOfflineSessions() {
        register()
        var home = launch()
        // The NavController is kept so that destinations can be checked after each choice.
        val nav = androidx.navigation.fragment.NavHostFragment.findNavController(home)
        choose(home, R.id.button_upload_results, 2)
        assertEquals(R.id.uploadGpsTracksFragment, nav.currentDestination!!.id)
        // Returns to Home, then looks HomeFragment up again so the following taps reach the
        // fragment now shown.
        nav.popBackStack(); idle()
        home = home.requireActivity().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<HomeFragment>().single()

        choose(home, R.id.button_upload_results, 3)
        // Item 3 starts an activity instead of navigating, so it is read from the activity shadow.
        assertEquals(ru.galnovik.fractalapplication.app.ui.gpstracks.TracksListActivity::class.java.name,
            shadowOf(home.requireActivity()).nextStartedActivity.component!!.className)

        choose(home, R.id.button_upload_results, 4)
        assertEquals(R.id.offlineSessionsFragment, nav.currentDestination!!.id)
    }

    /**
     * Each of the three results menu items must open an ACTION_VIEW intent; their URLs are checked
     * in order.
     */
    @Test
    fun j12_resultsMenuOpensSelfResultResultsTableAndOgpsLiveInTheBrowser() {
        register()
        val home = launch()
        // For indices 0 to 2, chooses the item and takes the intent it started; `!!` fails if it
        // has no data URI.
        val opened = (0..2).map {
            choose(home, R.id.button_show_results, it)
            shadowOf(home.requireActivity()).nextStartedActivity.also { i -> assertEquals(Intent.ACTION_VIEW, i.action) }.dataString!!
        }
        // controlPointsSettingsId=1 matches the currentControlPointsSettingsId that register
        // stores.
        assertTrue(opened[0], opened[0].contains("devices/101?controlPointsSettingsId=1"))
        // Event 2 and day 21 are the current event and day that register stores.
        assertTrue(opened[1], opened[1].endsWith("events/2/days/21/results-table"))
        // The third item opens the live URL stored by register, unchanged.
        assertEquals("https://o-gps-center.example/live/9001", opened[2])
    }

    /**
     * First use through the bottom bar: after registering from the profile tab, Home must show a
     * result of 0 and the participant's times, then update to 5 and one result row after a punch
     * and the UI broadcast.
     */
    @Test
    fun j13_afterRegisteringHomeShowsScoreAndTimesThenEachPunchOnTheServiceBroadcast() {
        // first use: the app opens unregistered, Профиль -> registration, back to Главная
        val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val bar = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        idle()
        // Switches to the profile tab before registering, as a user would.
        bar.selectedItemId = R.id.nav_graph_profile
        idle()
        register()
        bar.selectedItemId = R.id.nav_graph_main
        idle()
        // Switching tabs can leave more than one HomeFragment among the managers, so the visible
        // one is picked.
        val home = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<HomeFragment>().single { it.isVisible }
        // The participant starts at 07:00 UTC and finishes at 10:00 UTC; in Europe/Moscow (UTC+3)
        // that reads 10:00:00 and 13:00:00, and the start is checked with endsWith so any prefix
        // is allowed.
        waitFor {
            text(home, R.id.text_view_result) == "${app.getString(R.string.title_result)}: 0" &&
                text(home, R.id.text_view_participant_start_time).endsWith("10:00:00") &&
                text(home, R.id.text_view_participant_finish_time) == "13:00:00"
        }

        // Gives background work 300 ms and then runs the main looper, so emissions from the first
        // load happen before observing starts.
        Thread.sleep(300)
        idle()
        val handed = mutableListOf<List<Int>>() // the punch lists Home is handed from the punch on
        // Same owner and class return the same ViewModel instance, so this observes the
        // ResultsViewModel that Home uses; each emission is recorded as its list of minors.
        ViewModelProvider(main, home.viewModelFactory)[ResultsViewModel::class.java].punchesLiveData.observeForever { handed += it.map { p -> p.minor } }
        DatabaseManager.getInstance(app).createPunch(
            PunchEntity(eventId = 2, deviceId = deviceId, time = System.currentTimeMillis(), minor = 52, location = Location(), uuid = beacon, major = 52671)
        )
        // Sends the UI broadcast action so that Home reloads after the new punch is written.
        app.sendBroadcast(Intent("ru.galnovik.fractalapplication.app.receivers.uireceiver"))
        waitFor { text(home, R.id.text_view_result).endsWith(": 5") }
        Thread.sleep(300)
        idle()
        // drop(1) skips the value delivered on subscribe, and distinct collapses repeats, so every
        // later emission must be exactly [52].
        assertEquals(listOf(listOf(52)), handed.drop(1).distinct())
        // The results list must show one row for the single punch.
        assertEquals(1, home.requireView().findViewById<RecyclerView>(R.id.recycler_view_results).adapter!!.itemCount)
    }

    /**
     * With a registered device and an offline session, the event info button must be visible and
     * must open ScanQRActivity with dont_launch set to true.
     */
    @Test
    fun j14_eventInfoButtonOpensTheQrScreenWithoutTheLockScreenAfter() {
        register()
        // Adds an offline session so Home treats tracking as on.
        trackOffline()
        val home = launch()
        val button = home.requireView().findViewById<View>(R.id.btn_event_info)
        assertEquals(View.VISIBLE, button.visibility)

        button.performClick()
        val next = shadowOf(home.requireActivity()).nextStartedActivity
        assertEquals(ScanQRActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("dont_launch", false))
    }

    /**
     * With QR reading and the QR lock screen both enabled while tracking, opening Home must start
     * LockScreenService.
     */
    @Test
    fun j2_lockScreenServiceStartsWithQrLockEnabledAndTrackingOn() {
        register()
        trackOffline()
        SettingsRepository.getInstance(app).setUserSettings(UserSettings(qrSettings = UserSettings.QrSettings(qrReadEnabled = true, qrLockScreenEnabled = true)))
        launch()
        val started = drainStartedServices()
        assertTrue(started.toString(), started.contains(LockScreenService::class.java.name))
    }

    /**
     * With the QR lock screen disabled, opening Home must not start LockScreenService and must
     * send it a stop.
     */
    @Test
    fun j2_lockScreenServiceIsStoppedWhenTheLockIsDisabled() {
        register()
        trackOffline()
        SettingsRepository.getInstance(app).setUserSettings(UserSettings(qrSettings = UserSettings.QrSettings(qrReadEnabled = true, qrLockScreenEnabled = false)))
        launch()
        assertTrue(!drainStartedServices().contains(LockScreenService::class.java.name))
        val stopped = generateSequence { shadowOf(app).nextStoppedService }.map { it.component?.className }.toList()
        assertTrue(stopped.toString(), stopped.contains(LockScreenService::class.java.name))
    }

    /**
     * The lock screen must count one punched control point out of 5, and its scan button must open
     * ScanQRActivity and finish the lock screen.
     */
    @Test
    fun j2_lockScreenShowsPunchedOfAllControlPointsAndOpensQrScan() {
        register()
        DatabaseManager.getInstance(app).createPunch(
            PunchEntity(eventId = 2, deviceId = deviceId, time = System.currentTimeMillis(), minor = 31, location = Location(), uuid = beacon, major = 52671)
        )
        // Built directly, without MainActivity, after the punch is already stored.
        val lock = Robolectric.buildActivity(LockScreenAppActivity::class.java).setup().get()
        waitFor { lock.findViewById<TextView>(R.id.tv_cp).text.toString() == "1" }
        assertEquals("5", lock.findViewById<TextView>(R.id.tv_all_cp).text.toString())

        lock.findViewById<View>(R.id.btn_scan_qr).performClick()
        assertEquals(ScanQRActivity::class.java.name, shadowOf(lock).nextStartedActivity.component!!.className)
        assertTrue(lock.isFinishing)
    }

    /**
     * A code read by the scanner must become a stored and uploaded punch with minor 52, while an
     * unknown code must close the screen without storing or sending anything.
     */
    @Test
    fun j27_qrCodeFromTheScannerBecomesAnUploadedPunch() {
        register()
        val controller: ActivityController<ScanQRActivity> =
            Robolectric.buildActivity(ScanQRActivity::class.java, Intent(app, ScanQRActivity::class.java).putExtra("dont_launch", true))
        // Only create and start run here, so that resume happens after scanState is set.
        val activity = controller.create().start().get()
        // On start, ScanQRActivity hands off to the ML Kit ScannerActivity.
        assertEquals("ru.galnovik.fractalapplication.app.ui.qr.mlkit.ScannerActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        // what ScannerActivity hands on when the camera reads a code
        ScanQRActivity.scanState = ScanState.Result("qr-52-3d9e")
        // scanState is set before this resume, so the resume step sees the read code.
        controller.resume()
        waitFor { activity.isFinishing }

        val punch = DatabaseManager.getInstance(app).getPunchesByDeviceId(deviceId).single()
        assertEquals(52, punch.minor)
        assertEquals(52, stub.punches()[deviceId.toString()]!!.single().get("minor").asInt)

        // a code of no allowed control point is neither stored nor sent, and the screen closes
        val unknown = Robolectric.buildActivity(ScanQRActivity::class.java, Intent(app, ScanQRActivity::class.java).putExtra("dont_launch", true)).create().start()
        ScanQRActivity.scanState = ScanState.Result("qr-99-0000")
        unknown.resume()
        waitFor { unknown.get().isFinishing }
        // Still one punch locally and one on the server, so the unknown code added nothing.
        assertEquals(1, DatabaseManager.getInstance(app).getPunchesByDeviceId(deviceId).size)
        assertEquals(1, stub.punches()[deviceId.toString()]!!.size)
    }

    /**
     * A ScanQRActivity recreated while the scanner is up must still turn the read code into a
     * punch and start no other activity afterwards.
     */
    @Test
    fun j27_aQrScreenRecreatedByRotationKeepsTheScanAndOpensNoLockScreen() {
        register()
        val controller = Robolectric.buildActivity(ScanQRActivity::class.java, Intent(app, ScanQRActivity::class.java)).setup()
        // Without the dont_launch extra, the scanner start is read from the application shadow.
        assertEquals("ru.galnovik.fractalapplication.app.ui.qr.mlkit.ScannerActivity", shadowOf(app).nextStartedActivity.component!!.className)
        // the phone turns while the scanner is up, and the scanner reads a code
        ScanQRActivity.scanState = ScanState.Result("qr-52-3d9e")
        // recreate() tears the activity down and builds a new one, as a rotation does.
        controller.recreate()
        waitFor { DatabaseManager.getInstance(app).getPunchesByDeviceId(deviceId).isNotEmpty() }
        // Once the scanner start above has been taken, nothing else may have been started, the
        // lock screen included.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    /**
     * With battery saver on, Start must be refused and the battery-saver dialog must be the latest
     * dialog shown.
     */
    @Test
    fun startIsRefusedWhileBatterySaverIsOn() {
        register()
        shadowOf(app.getSystemService(Context.POWER_SERVICE) as PowerManager).setIsPowerSaveMode(true)
        val home = launch()
        assertStartRefused(home)
        assertEquals(app.getString(R.string.title_disable_battery_saver),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_dialog_title).text.toString())
    }

    /**
     * With both location permissions denied, Start must be refused and must request fine location
     * without background location in the same request.
     */
    @Test
    fun startAsksForFineLocationFirstWhenNoLocationIsGranted() {
        register()
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val home = launch()
        assertStartRefused(home)
        val asked = shadowOf(home.requireActivity()).lastRequestedPermission.requestedPermissions.toList()
        assertTrue(asked.toString(), asked.contains(Manifest.permission.ACCESS_FINE_LOCATION) && !asked.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
    }

    /**
     * With the GPS provider off, Start must be refused.
     */
    @Test
    fun startIsRefusedWhileGpsIsOff() {
        register()
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        assertStartRefused(launch())
    }

    /**
     * With Bluetooth off, Start must be refused and must start the system request to turn
     * Bluetooth on.
     */
    @Test
    fun startAsksToTurnBluetoothOnWhenItIsOff() {
        register()
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        val home = launch()
        assertStartRefused(home)
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(home.requireActivity()).nextStartedActivity.action)
    }

    /**
     * With the current GPS settings id set to 99, a row register never stored, Start must still
     * reach Stop and show the start-mode badge.
     */
    @Test
    fun aFailedSettingsDownloadFallsBackToLocalSettings() {
        register()
        val db = DatabaseManager.getInstance(app)
        db.updateSettings(db.getUserSettings().apply { currentGpsSettingsId = 99 })
        val home = launch()
        click(home, R.id.start_stop_button)
        waitFor { text(home, R.id.start_stop_button) == app.getString(R.string.action_stop) }
        assertEquals(View.VISIBLE, home.requireView().findViewById<View>(R.id.text_view_tracking_start_mode_badge).visibility)
    }

    /**
     * Shared check for the refusal tests: earlier starts are drained, Start is tapped, and after
     * 300 ms and an idle the button must still read Start with no GPS service started.
     */
    private fun assertStartRefused(home: HomeFragment) {
        drainStartedServices()
        click(home, R.id.start_stop_button)
        // The pause lets asynchronous start work finish, so a late start would still be caught by
        // the checks.
        Thread.sleep(300)
        idle()
        assertEquals(app.getString(R.string.action_start), text(home, R.id.start_stop_button))
        assertTrue(!drainStartedServices().contains(GpsTrackingService::class.java.name))
    }

    /**
     * With the camera denied, the QR screen must ask for CAMERA alone and, when refused, finish
     * without ever starting the scanner.
     */
    @Test
    fun qrScreenAsksForTheCameraAndClosesWhenRefused() {
        register()
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(ScanQRActivity::class.java, Intent(app, ScanQRActivity::class.java).putExtra("dont_launch", true)).setup().get()
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())

        // The request result is delivered by hand, since Robolectric does not answer permission
        // requests on its own.
        activity.onRequestPermissionsResult(10001, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(activity.isFinishing)
        // Drains every started activity, so a scanner start anywhere in the queue would fail the
        // check.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), started.none { it?.endsWith("ScannerActivity") == true })
    }

    /** Stores what registration stores (SearchFragment): the device registered on the stand-in, event, day, participant, settings, O-GPS competitor. */
    private fun register() {
        // Uses the app's own REST repository against the StubServer, so the stored rows match what
        // the server holds.
        val repo = FractalRepository(FractalService.getInstance(app).controlService)
        // The device is registered under "101", and the server-assigned id is kept for every later
        // row and assertion.
        deviceId = repo.registerDevice("101", DeviceDto(imaginaryId = "+79001112233", deviceInfo = DeviceInfo(model = "Robolectric"))).result().data!!.id!!.toLong()
        val db = DatabaseManager.getInstance(app)
        // Control point settings, punch algorithm and GPS settings with id "1" are fetched from
        // the server and stored locally.
        db.createControlPointsSettings(repo.getControlPointsSettings("1").result().data!!)
        db.createPunchAlgorithm(repo.getPunchAlgorithm("1").result().data!!)
        db.createGpsSettings(repo.getGpsSettings("1").result().data!!)
        // createEvent and createEventDay are called inside runBlocking, so both rows exist before
        // the function goes on.
        runBlocking {
            db.createEvent(EventEntity(id = 2, name = "Летний рогейн"))
            db.createEventDay(EventDayEntity(id = 21, eventId = 2, name = "День 1: 3 часа", timezone = "Europe/Moscow", qrEnabled = true, ogpsEventId = 9001))
        }
        // The start and finish times here are the ones j13 expects to see converted to Moscow
        // time.
        db.addParticipant(ParticipantEntity(id = 101, eventId = 2, bib = "101", name = "Иван", surname = "Петров",
            startTime = "2027-06-12T07:00:00Z", finishTime = "2027-06-12T10:00:00Z"))
        db.createDevice(DeviceEntity(id = deviceId, eventId = 2, dayId = 21, imaginaryId = "+79001112233"))
        // Points the current ids at the rows written above; these settings are what Home reads to
        // decide that the device is registered.
        db.updateSettings(db.getUserSettings().apply {
            currentEventId = 2; currentEventDayId = 21; currentDeviceId = deviceId; currentParticipantId = 101
            currentFormatId = 1; currentGroupId = 211; currentTeamId = 501; currentOGPSEventId = 9001
            currentControlPointsSettingsId = 1; currentPunchAlgorithmId = 1; currentGpsSettingsId = 1
        })
        // The O-GPS reply is split into lines: index 1 holds the competitor id and index 2 the
        // secret.
        val reply = OGPSCenterRepository(OGPSCenterService.getInstance(app).controlService)
            .registerDevice(9001, "Иван", "Петров", "fractal-9001").result().data!!.lines()
        competitorId = reply[1].toLong()
        // The results menu's third item opens exactly this URL.
        SettingsRepository.getInstance(app).setOGPSLiveUrl("https://o-gps-center.example/live/9001")
        SettingsRepository.getInstance(app).setOGPSCompetitorId(reply[1])
        SettingsRepository.getInstance(app).setOGPSCompetitorSecret(reply[2])
    }

    /**
     * Stores one offline session in GPS_ONLY mode, started now, so that screens checking for
     * tracking see it as on.
     */
    private fun trackOffline() {
        DatabaseManager.getInstance(app).createOfflineSession(
            OfflineSessionTransitions.create("session-1", System.currentTimeMillis(), OfflineTrackingMode.GPS_ONLY)
        )
    }

    /**
     * Opens MainActivity through the launcher intent; setup() runs create, start and resume, and
     * idle() lets the navigation host attach Home.
     */
    private fun launch(): HomeFragment {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        // Home is the only HomeFragment among the child fragments of the top-level fragments;
        // single() fails if that does not hold.
        return activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<HomeFragment>().single()
    }

    /**
     * Taps the view, then runs the main looper so that work posted by the click takes effect
     * before the caller checks.
     */
    private fun click(home: HomeFragment, id: Int) {
        home.requireView().findViewById<View>(id).performClick()
        idle()
    }

    /** Opens the menu behind the button and taps its item at index. */
    private fun choose(home: HomeFragment, button: Int, index: Int) {
        // The button opens a dialog whose custom container holds the list of items as its first
        // child.
        click(home, button)
        val items = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.dialog_custom_container).getChildAt(0) as ViewGroup
        items.getChildAt(index).performClick()
        idle()
    }

    /**
     * Reads a TextView's current text as a String; it fails if the view is missing or not a
     * TextView.
     */
    private fun text(home: HomeFragment, id: Int) = home.requireView().findViewById<TextView>(id).text.toString()

    /**
     * Each nextStartedService call removes one entry and returns null when none are left, so this
     * empties the queue and returns class names in start order.
     */
    private fun drainStartedServices(): List<String?> =
        generateSequence { shadowOf(app).nextStartedService }.map { it.component?.className }.toList()

    /**
     * Runs every task queued on the main looper, which Robolectric does not run on its own.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Delegates polling to TestStand, which is given a label for its messages.
     */
    private fun waitFor(condition: () -> Boolean) = TestStand.waitFor("the screen", condition)

}

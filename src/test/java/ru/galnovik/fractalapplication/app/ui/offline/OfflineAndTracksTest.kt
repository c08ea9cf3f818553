/*
 * Robolectric tests that drive the offline sessions screen, its bind wizard, the GPS tracks
 * screen, the O-GPS track list and the O-GPS tracker service inside the running app, all against a
 * local StubServer. Each test then checks both the local store (Room through DatabaseManager, or
 * the GPSTracking content provider) and what the stub server recorded. Before and after each test
 * the stub server is started or stopped and every Room table is cleared, so no test sees another's
 * rows. Seeding helpers put sessions, points, beacons, tracks, competitors and devices in place
 * first. UI helpers click, run the main looper and find rows by their text, and waitFor polls
 * until background uploads land.
 */
package ru.galnovik.fractalapplication.app.ui.offline

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.ContentUris
import android.content.ContentValues
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.findFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.TestStand
import ru.galnovik.fractalapplication.app.services.ogps.Constants
import ru.galnovik.fractalapplication.app.services.ogps.GPSTrackerService
import ru.galnovik.fractalapplication.app.services.ogps.GPSTrackerServiceManager
import ru.galnovik.fractalapplication.app.ui.gps.ShowGpsTracksFragment
import ru.galnovik.fractalapplication.app.ui.gpstracks.TracksListActivity
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.FractalDatabase
import ru.galnovik.fractalapplication.data.database.models.DeviceEntity
import ru.galnovik.fractalapplication.data.database.models.EventDayEntity
import ru.galnovik.fractalapplication.data.database.models.EventEntity
import ru.galnovik.fractalapplication.data.database.models.GpsPointEntity
import ru.galnovik.fractalapplication.data.database.models.OfflineSessionEntity
import ru.galnovik.fractalapplication.data.database.models.RawBeaconEntity
import ru.galnovik.fractalapplication.data.database.ogps.GPSTracking
import ru.galnovik.fractalapplication.data.settings.SettingsRepository
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.stubs.StubServer
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Offline sessions, GPS tracks and O-GPS tracks (issue 9, J20-J26), from the running app against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OfflineAndTracksTest {
    /**
     * Application context used for the database, the settings, the content resolver and string
     * lookups alike.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * UUID given to every seeded raw beacon; only the minor differs between them.
     */
    private val beacon = "74278bda-b644-4520-8f0c-720eaf059935"
    /**
     * Base time for all seeded data: points and beacons follow it one second apart, and session
     * titles are formatted from it, so the session at t + 3_600_000 gets a title one hour later.
     */
    private val t = 1_812_000_000_000L
    private lateinit var stub: StubServer
    private lateinit var db: DatabaseManager

    @Before
    fun startStandIn() {
        // A fresh stub server for each test; its recorded punches, points, tracks and devices
        // start empty.
        stub = TestStand.startServer()
        TestStand.bindRealServices()
        db = DatabaseManager.getInstance(app)
        // Cleared before as well as after, so rows left by an earlier test run cannot change list
        // counts here.
        clearStore()
    }

    @After
    fun stopStandIn() {
        stub.stop()
        // The stub is stopped before the tables are wiped, so no upload that is still running can
        // reach it while the store is emptied.
        clearStore()
    }

    /** The Room store outlives a test: each starts from an empty one and leaves one. */
    private fun clearStore() = Thread { FractalDatabase.getInstance(app).clearAllTables() }.apply { start(); join() }

    /**
     * Path covered: register an O-GPS competitor, store its id and secret, bind the real tracker
     * service, start a track, feed one fix, and see it stored in the provider and uploaded.
     */
    @Test
    fun j26_trackerServiceLogsFixesIntoProviderAndUploadsThem() {
        // The competitor id and secret are stored in settings, and the upload is later looked up
        // under this id in stub.tracks().
        val (competitorId, secret) = registerCompetitor()
        SettingsRepository.getInstance(app).setOGPSCompetitorId(competitorId.toString())
        SettingsRepository.getInstance(app).setOGPSCompetitorSecret(secret)
        // commit() writes synchronously, so the period is stored before the tracker service is
        // bound below.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong(Constants.PREF_PERIOD, 200).commit()
        // Without this grant the shadow LocationManager would not deliver the simulated fix to a
        // GPS listener.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        TestStand.bindRealServices(GPSTrackerService::class.java)

        val manager = GPSTrackerServiceManager(app)
        var connected = false
        // The callback flips connected when the binding completes, and that only happens once the
        // main looper runs in idle().
        manager.startup(app) { connected = true }
        idle()
        assertTrue(connected)
        assertEquals(Constants.STOPPED, manager.loggingState)

        // The returned id names the new track, and the provider query below uses it to reach that
        // track's points.
        val trackId = manager.startTracking()
        assertEquals(Constants.STARTED, manager.loggingState)
        assertEquals(trackId, manager.lastTrackId)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.71; longitude = 37.52; time = t; accuracy = 5f }
        // The fix has time t, accuracy 5 and 55.71/37.52, so both the stored row and the uploaded
        // line can be matched against these values.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        idle()
        assertEquals(55.71, manager.lastTrackPoint.latitude, 1e-9)
        // One fix gives exactly one stored point row for this track.
        app.contentResolver.query(GPSTracking.TrackPoints.contentUriByTrack(trackId.toInt()), null, null, null, null)!!
            .use { assertEquals(1, it.count) }

        // The upload runs in the background, so the test polls the manager's counter rather than
        // asserting at once.
        waitFor { manager.numberOfUploadedPoints == 1 }
        // The uploaded line starts with the fix time and then the coordinates at seven decimals,
        // for example 55.71 becomes 55.7100000.
        assertTrue(stub.tracks()[competitorId]!!.single().startsWith("$t,55.7100000,37.5200000"))
        manager.stopTracking()
        assertEquals(Constants.STOPPED, manager.loggingState)
        manager.shutdown(app)
    }

    /**
     * Two tracks share one competitor: the older "chosen" one has the right secret and 2 points,
     * and the "newest" one, 1000 ms later, has a wrong secret and 1 point.
     */
    @Test
    fun j25_tracksListUploadsNewestAndChosenTrackAndDeletesOne() {
        val (competitorId, secret) = registerCompetitor()
        val chosen = insertTrack(t, competitorId, secret, 2)
        val newest = insertTrack(t + 1000, competitorId, "wrong-secret", 1)
        val activity = Robolectric.buildActivity(TracksListActivity::class.java).setup().get()
        // Both inserted tracks are listed, and the summary counts them.
        assertEquals(2, activity.listAdapter.count)
        assertEquals("Треков: 2", activity.findViewById<TextView>(R.id.text_tracks_summary).text.toString())
        snap(activity, "tracks-list")

        // the newest track: the stand-in declines its secret, and the toast says why
        activity.findViewById<View>(R.id.uploadTrackButton).performClick()
        assertEquals("Трек не выгружен: Соревнование закрыто или неверны номер и пароль",
            toastAfter { click(ShadowDialog.getLatestDialog(), app.getString(R.string.action_ok)) })
        // Nothing is recorded for the competitor, because the rejected upload left no entry in
        // stub.tracks().
        assertEquals(null, stub.tracks()[competitorId])

        // a chosen track, from its row's menu
        click(row(activity, chosen).findViewById(R.id.button_track_more))
        // The row menu is a dialog, and a further dialog with OK confirms the upload, which
        // toastAfter then clicks.
        click(ShadowDialog.getLatestDialog(), "Выгрузить")
        assertEquals("Трек выгружен", toastAfter { click(ShadowDialog.getLatestDialog(), app.getString(R.string.action_ok)) })
        // The stub now holds two entries for the competitor, the same number as the points
        // inserted for the chosen track.
        assertEquals(2, stub.tracks()[competitorId]!!.size)

        // Deleting goes through the row menu and then an OK confirmation, and after that only the
        // chosen track remains.
        click(row(activity, newest).findViewById(R.id.button_track_more))
        click(ShadowDialog.getLatestDialog(), "Удалить")
        click(ShadowDialog.getLatestDialog(), app.getString(R.string.action_ok))
        assertEquals(1, activity.listAdapter.count)
        // The remaining row's item id is the provider id returned by insertTrack.
        assertEquals(chosen, activity.listAdapter.getItemId(0))
    }

    /**
     * One stopped GPS-and-beacons session with data and one active GPS-only session without data
     * check both the status texts and the counts.
     */
    @Test
    fun j20_sessionsScreenListsEachSessionWithItsCounts() {
        db.createOfflineSession(OfflineSessionEntity("s20", startedAt = t, stoppedAt = t + 60_000, mode = "GPS_AND_BLE", status = "STOPPED"))
        db.createOfflineSession(OfflineSessionEntity("s20b", startedAt = t + 3_600_000, mode = "GPS_ONLY", status = "ACTIVE"))
        seedSession("s20", points = 2, beacons = listOf(241, 31, 7))
        // One of the three beacons of s20 is marked matched, so the row shows beacons 3 and 2
        // without a control point (3 - 1).
        db.markRawBeaconsMatched(listOf(db.getRawBeaconsByOfflineSession("s20").first().id))

        val screen = openFromHome(R.id.action_homeFragment_to_offlineSessionsFragment) as OfflineSessionsFragment
        val list = screen.requireView().findViewById<RecyclerView>(R.id.rv_offline_sessions)
        // The list fills in the background, so the test waits for both sessions before reading
        // rows.
        waitFor { list.adapter!!.itemCount == 2 }
        val stopped = rowWith(list, "Сессия от ${time(t)}")
        assertEquals("Остановлена · GPS и маяки", stopped.text(R.id.tv_session_status))
        assertEquals("GPS: 2, маяки: 3, без КП: 2", stopped.text(R.id.tv_session_counts))
        // The actions button is enabled for the stopped session and disabled for the active one,
        // as the next asserts check.
        assertTrue(stopped.findViewById<View>(R.id.btn_session_actions).isEnabled)
        val active = rowWith(list, "Сессия от ${time(t + 3_600_000)}")
        assertEquals("Идёт запись · Только GPS", active.text(R.id.tv_session_status))
        assertEquals("GPS: 0, маяки: 0, без КП: 0", active.text(R.id.tv_session_counts))
        assertFalse(active.findViewById<View>(R.id.btn_session_actions).isEnabled)
        snap(screen.requireActivity(), "offline-sessions")
    }

    /**
     * Manual bind with event 2, day 21, participant 101 and control point settings 1 must register
     * a device on the stub, upload points and punches, and store the binding.
     */
    @Test
    fun j21_manualBindRegistersDeviceBindsSessionAndUploads() {
        val list = sessionsScreen("s21", beacons = listOf(241, 31, 7))
        // The four numbers fill the dialog's inputs in order: event, day, participant, control
        // point settings, as the stored bound ids below confirm.
        manualBind(list, "2", "21", "101", "1")

        // Both uploads run in the background, so the test waits for the totals over all devices: 2
        // punches and 2 GPS points.
        waitFor { stub.punches().values.sumOf { it.size } == 2 && stub.gpsPoints().values.sumOf { it.size } == 2 }
        val deviceId = deviceOf("s21")
        // Of the beacons 241, 31 and 7, only 241 and 31 arrive as punches, and 7 stays unmatched
        // in the store, as the last assert checks.
        assertEquals(listOf(241, 31), stub.punches()[deviceId]!!.map { it.get("minor").asInt })
        assertEquals(2, stub.gpsPoints()[deviceId]!!.size)
        val session = db.getOfflineSession("s21")!!
        assertEquals(listOf("BOUND", 2L, 21L, 101L, deviceId.toLong(), 1L), listOf(session.status, session.boundEventId,
            session.boundEventDayId, session.boundParticipantId, session.boundDeviceId, session.boundControlPointsSettingsId))
        assertEquals(2L, db.getParticipantById(101).eventId)
        assertEquals("1", db.getControlPointsSettings(1).id)
        // The seeded points had device id -1, and after the bind both carry the device id the stub
        // assigned.
        assertEquals(listOf(deviceId.toLong(), deviceId.toLong()), db.getGpsPointsByOfflineSession("s21").map { it.deviceId })
        assertEquals(listOf(7), db.getUnmatchedRawBeaconsByOfflineSession("s21").map { it.minor })
    }

    /**
     * After a bind, the session's Upload action sends its GPS points a second time but does not
     * resend beacons that already became punches.
     */
    @Test
    fun j22_uploadingABoundSessionSendsItsPointsAgain() {
        val list = sessionsScreen("s22", beacons = listOf(241, 31))
        manualBind(list, "2", "21", "101", "1")
        waitFor { stub.punches().values.sumOf { it.size } == 2 && stub.gpsPoints().values.sumOf { it.size } == 2 }
        val deviceId = deviceOf("s22")
        // the list reloads in the background: «Выгрузить» is offered once its row shows the bind
        waitFor { rowWith(list, "Сессия от ${time(t)}").text(R.id.tv_session_status).startsWith(app.getString(R.string.offline_status_bound)) }

        click(rowWith(list, "Сессия от ${time(t)}").findViewById(R.id.btn_session_actions))
        click(ShadowDialog.getLatestDialog(), "Выгрузить")
        // 4 is the 2 points sent at the bind plus the same 2 sent again.
        waitFor { stub.gpsPoints()[deviceId]!!.size == 4 }
        // the beacons became punches at the bind: only beacons still unmatched would be sent again
        assertEquals(listOf(241, 31), stub.punches()[deviceId]!!.map { it.get("minor").asInt })
    }

    /**
     * The wizard goes from events to days to participants, including a step back with the wizard's
     * own back button, then confirms, binds, uploads and returns to the sessions list.
     */
    @Test
    fun j23_bindWizardWalksEventsDaysParticipantsBindsUploadsAndGoesBack() {
        val list = sessionsScreen("s23", beacons = listOf(241))
        // The list's fragment sits inside a NavHostFragment, and its controller and child fragment
        // manager are used to reach the wizard.
        val host = list.findFragment<Fragment>().parentFragment as NavHostFragment
        click(rowWith(list, "Сессия от ${time(t)}").findViewById(R.id.btn_session_actions))
        click(ShadowDialog.getLatestDialog(), "Привязать")
        // After "Привязать" the wizard is the host's primary navigation fragment, and its views
        // are read directly.
        val wizard = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val items = wizard.findViewById<RecyclerView>(R.id.rv_bind_items)
        val title = wizard.findViewById<TextView>(R.id.tv_title)

        waitFor { title.text.toString() == "Выберите соревнование" }
        click(rowWith(items, "Летний рогейн"))
        waitFor { title.text.toString() == "Выберите этап" }
        // The back button returns from days to events at once, so the title is asserted without
        // waiting.
        click(wizard.findViewById(R.id.btn_back))
        assertEquals("Выберите соревнование", title.text.toString())
        click(rowWith(items, "Летний рогейн"))
        waitFor { title.text.toString() == "Выберите этап" }
        click(rowWith(items, "День 1: 3 часа"))
        waitFor { title.text.toString() == "Выберите участника" }
        snap(host.requireActivity(), "offline-bind-participants")
        click(rowWith(items, "101"))
        click(ShadowDialog.getLatestDialog(), "Да")

        // Binding finishes by navigating back to the sessions list, and that signals that the
        // uploads were sent.
        waitFor { host.navController.currentDestination?.id == R.id.offlineSessionsFragment }
        val deviceId = deviceOf("s23")
        assertEquals(listOf(241), stub.punches()[deviceId]!!.map { it.get("minor").asInt })
        assertEquals(2, stub.gpsPoints()[deviceId]!!.size)
        assertEquals(listOf("BOUND", 101L), db.getOfflineSession("s23")!!.let { listOf(it.status, it.boundParticipantId) })
        assertEquals("Иван", db.getParticipantById(101).name)
    }

    @Test
    fun manualBindWithMissingOrUnknownIdsBindsNothing() {
        val list = sessionsScreen("s-bad", beacons = listOf(241))
        // The view model is taken from the activity's ViewModelProvider, and failures collects
        // every status that registerDeviceLiveData posts.
        val viewModel = ViewModelProvider(list.findFragment<Fragment>().requireActivity())[OfflineSessionsViewModel::class.java]
        val failures = mutableListOf<Resource.Status>()
        viewModel.registerDeviceLiveData.observeForever { failures += it.status }

        // With an empty participant field no status is posted at all, so no registration is
        // attempted.
        manualBind(list, "2", "21", "", "1")
        assertEquals(emptyList<Resource.Status>(), failures)
        // The unknown participant 999 makes the registration report ERROR, and the session stays
        // STOPPED with no device on the stub.
        manualBind(list, "2", "21", "999", "1")
        waitFor { Resource.Status.ERROR in failures }
        assertEquals("STOPPED", db.getOfflineSession("s-bad")!!.status)
        assertTrue(stub.devices().isEmpty())
    }

    /**
     * The wizard is opened for the session id "gone", which was never stored: walking it to the
     * end must report that the session is not found and upload nothing.
     */
    @Test
    fun bindWizardForASessionNoLongerStoredSaysSoAndUploadsNothing() {
        val home = openFromHome(R.id.action_homeFragment_to_offlineSessionsFragment)
        val host = home.parentFragment as NavHostFragment
        // This navigates straight to the wizard with an argument bundle, bypassing the row menu
        // that would only offer stored sessions.
        host.navController.navigate(R.id.offlineBindFragment, bundleOf("offlineSessionId" to "gone"))
        idle()
        val wizard = host.childFragmentManager.primaryNavigationFragment!!
        val messages = mutableListOf<String>()
        // messageLiveData carries string resource ids, and each one is resolved to its text as it
        // arrives.
        ViewModelProvider(wizard.requireActivity())[OfflineBindViewModel::class.java].messageLiveData.observeForever { messages += app.getString(it) }
        val items = wizard.requireView().findViewById<RecyclerView>(R.id.rv_bind_items)
        val title = wizard.requireView().findViewById<TextView>(R.id.tv_title)
        waitFor { title.text.toString() == "Выберите соревнование" }
        click(rowWith(items, "Летний рогейн"))
        waitFor { title.text.toString() == "Выберите этап" }
        click(rowWith(items, "День 1: 3 часа"))
        waitFor { title.text.toString() == "Выберите участника" }
        click(rowWith(items, "101"))
        click(ShadowDialog.getLatestDialog(), "Да")

        waitFor { messages.isNotEmpty() }
        // Exactly one message is expected, so a repeated or extra message fails the test.
        assertEquals(listOf("Офлайн-сессия не найдена"), messages)
        assertTrue(stub.gpsPoints().isEmpty() && stub.punches().isEmpty())
    }

    /**
     * A track stored with a null competitor id and secret is marked as having no data to upload,
     * cannot be uploaded, and offers only Delete.
     */
    @Test
    fun trackWithoutCompetitorIsNotUploadedAndOffersOnlyDelete() {
        val track = insertTrack(t, null, null, 1)
        val activity = Robolectric.buildActivity(TracksListActivity::class.java).setup().get()
        assertEquals("Нет данных для выгрузки", row(activity, track).text(R.id.text_track_upload_state))

        activity.findViewById<View>(R.id.uploadTrackButton).performClick()
        click(ShadowDialog.getLatestDialog(), app.getString(R.string.action_ok))
        assertEquals("Нет данных участника O-GPS, выгрузка невозможна", ShadowToast.getTextOfLatestToast())
        click(row(activity, track).findViewById(R.id.button_track_more))
        // The menu's actions are the clickable TextViews with non-blank text, and only "Удалить"
        // may be among them.
        val actions = views(ShadowDialog.getLatestDialog().window!!.decorView).filter { it is TextView && it.hasOnClickListeners() && it.text.isNotBlank() }
        assertEquals(listOf("Удалить"), actions.map { (it as TextView).text.toString() })
        assertTrue(stub.tracks().isEmpty())
    }

    /**
     * Two devices are registered on the stub and both are stored for event 2 and day 21, with 2
     * points for the first and 3 for the second; uploading the second's row must send its 3 points
     * to that device only.
     */
    @Test
    fun j24_gpsTracksScreenListsTracksPerDeviceAndUploadsToTheRowsDevice() {
        val first = registerDevice()
        val second = registerDevice()
        runBlocking {
            db.createEvent(EventEntity(2, beginTime = t, endTime = t, name = "Летний рогейн"))
            db.createEventDay(EventDayEntity(21, 2, name = "День 1"))
        }
        db.createDevice(DeviceEntity(first, 2, 21))
        db.createDevice(DeviceEntity(second, 2, 21))
        // The current device is the first one, so an upload that went to the current device
        // instead of the row's would show up under first.
        db.updateSettings(db.getUserSettings().apply { currentDeviceId = first })
        repeat(2) { db.createGpsPointSync(point(first, it)) }
        repeat(3) { db.createGpsPointSync(point(second, it)) }

        val screen = openFromHome(R.id.action_homeFragment_to_uploadGpsTracksFragment) as ShowGpsTracksFragment
        val list = screen.requireView().findViewById<RecyclerView>(R.id.rv_gps_tracks)
        // The rows are told apart by their point counts, "Точек: 2" and "Точек: 3".
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        assertEquals("Летний рогейн", rowWith(list, "Точек: 2").text(R.id.text_view_event_name))
        snap(screen.requireActivity(), "gps-tracks")
        // back before the reply comes: the reply finds no screen to report on, and ends no app
        val main = Thread.currentThread()
        // The main thread's handler is swapped for one that collects throwables, so a crash from
        // the late reply becomes an assertion failure instead of ending the run.
        val android = main.uncaughtExceptionHandler
        val crashes = mutableListOf<Throwable>()
        main.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            rowWith(list, "Точек: 3").findViewById<View>(R.id.btn_upload).performClick()
            // navigateUp leaves the screen straight after the click, before the upload's reply can
            // be handled.
            NavHostFragment.findNavController(screen).navigateUp()
            waitFor { stub.gpsPoints()[second.toString()]?.size == 3 }
            // The pause and idle give the reply's callbacks time to reach the main looper and run
            // after the screen is gone.
            Thread.sleep(300)
            idle()
        } finally {
            // The original handler is restored even when a wait times out.
            main.uncaughtExceptionHandler = android
        }
        assertEquals(listOf<Throwable>(), crashes)
        assertEquals(null, stub.gpsPoints()[first.toString()])
    }

    // --- what a user does and sees

    private fun openFromHome(action: Int): Fragment {
        // The app's own launch intent names the main activity, which is then built by class name
        // with that intent.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch)
            .setup().get() as FragmentActivity
        idle()
        // Exactly one NavHostFragment must use nav_graph_main, otherwise single() throws.
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>()
            .single { it.navController.graph.id == R.id.nav_graph_main }
        host.navController.navigate(action)
        idle()
        // After the navigation and idle(), the primary navigation fragment is the destination just
        // opened.
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /** The offline sessions screen, opened from the main screen, showing one stopped session with two GPS points and the given beacons. */
    private fun sessionsScreen(sessionId: String, beacons: List<Int>): RecyclerView {
        // This session is stopped, so its actions button is enabled.
        db.createOfflineSession(OfflineSessionEntity(sessionId, startedAt = t, stoppedAt = t + 60_000, mode = "GPS_AND_BLE", status = "STOPPED"))
        seedSession(sessionId, points = 2, beacons = beacons)
        val list = openFromHome(R.id.action_homeFragment_to_offlineSessionsFragment).requireView()
            .findViewById<RecyclerView>(R.id.rv_offline_sessions)
        // Only this one session is stored, since the tables were cleared in setup.
        waitFor { list.adapter!!.itemCount == 1 }
        return list
    }

    /** The session's menu, "manual bind", the four numbers, "bind and upload". */
    private fun manualBind(list: RecyclerView, vararg numbers: String) {
        click(rowWith(list, "Сессия от ${time(t)}").findViewById(R.id.btn_session_actions))
        click(ShadowDialog.getLatestDialog(), "Привязать вручную")
        val dialog = ShadowDialog.getLatestDialog()
        // Inputs come in layout order and are filled by index, so the order of the numbers must
        // match the dialog's fields; extra numbers throw and fields left over stay empty.
        val inputs = views(dialog.window!!.decorView).filterIsInstance<EditText>()
        numbers.forEachIndexed { i, v -> inputs[i].setText(v) }
        click(dialog, "Привязать и выгрузить")
    }

    /** The id the stand-in gave the device an offline session registered as. */
    private fun deviceOf(sessionId: String) =
        stub.devices().entries.single { it.value.get("imaginaryId").asString == "offline-$sessionId" }.key

    /**
     * Runs every task already queued on the main looper, without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) = TestStand.waitFor("the screen", condition)

    /**
     * The toast count is taken before the action, so only a toast shown after it can satisfy the
     * wait.
     */
    private fun toastAfter(action: () -> Unit): String {
        val shown = ShadowToast.shownToastCount()
        action()
        waitFor { ShadowToast.shownToastCount() > shown }
        return ShadowToast.getTextOfLatestToast()
    }

    private fun click(view: View) {
        // performClick returns true only when a click listener ran, so clicking a view without one
        // fails the test here.
        assertTrue(view.performClick())
        idle()
    }

    /**
     * Exactly one clickable TextView with this exact text must exist in the dialog, otherwise
     * single() throws.
     */
    private fun click(dialog: Dialog, text: String) =
        click(views(dialog.window!!.decorView).single { it is TextView && it.text.toString() == text && it.hasOnClickListeners() })

    /**
     * Flattens the view tree depth-first, with each parent before its children, the root first.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** Each row of a list as its adapter binds it. */
    private fun rowWith(list: RecyclerView, text: String): View {
        // A fresh view holder is created and bound for every adapter position, instead of reading
        // the RecyclerView's children, so rows not yet laid out are found too and show the
        // adapter's current data.
        val adapter = list.adapter!!
        @Suppress("UNCHECKED_CAST")
        val rows = (0 until adapter.itemCount).map { i ->
            (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).createViewHolder(list, adapter.getItemViewType(i))
                .also { adapter.bindViewHolder(it, i) }.itemView
        }
        // Exactly one row may hold a TextView with this text, so two sessions with the same title
        // would fail here.
        return rows.single { row -> views(row).any { it is TextView && it.text.toString() == text } }
    }

    private fun row(activity: TracksListActivity, trackId: Long): View {
        // The position is found by provider id, so the result does not depend on the list's sort
        // order.
        val position = (0 until activity.listAdapter.count).single { activity.listAdapter.getItemId(it) == trackId }
        // getView with a null convertView inflates a new row bound to that position, with its
        // buttons wired by the adapter.
        return activity.listAdapter.getView(position, null, activity.listView)
    }

    /** Saves what the window shows to target/screens/NAME.png, to be looked at. */
    private fun snap(activity: Activity, name: String) {
        val root = activity.window.decorView
        // The decor view is measured and laid out at its current size before drawing, so the
        // bitmap shows a complete layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, root.width, root.height)
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        // The path is relative to the test's working directory, and the folder is created when
        // missing.
        File("target/screens").mkdirs()
        FileOutputStream("target/screens/$name.png").use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The same pattern is applied with the default locale and time zone, so titles match as long
     * as the screen formats dates the same way.
     */
    private fun time(millis: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(millis))

    // --- what the phone recorded and the servers hold before the test

    private fun seedSession(sessionId: String, points: Int, beacons: List<Int>) {
        // The points get device id -1 and are tied to the session, which leaves them for a later
        // bind to assign a device.
        repeat(points) { db.createGpsPointSync(point(-1, it).copy(offlineSessionId = sessionId)) }
        // The beacons share the UUID and major, and the i-th one is at t + i * 1000, so 241, 31, 7
        // land at t, t+1s and t+2s.
        beacons.forEachIndexed { i, minor ->
            db.createRawBeacon(RawBeaconEntity(offlineSessionId = sessionId, uuid = beacon, major = 52671, minor = minor, rssi = -70, time = t + i * 1000L))
        }
    }

    /**
     * The i-th point is at t + i * 1000 with latitude 55.7 + i / 1000, so i = 2 gives 55.702.
     */
    private fun point(deviceId: Long, i: Int) = GpsPointEntity(time = t + i * 1000L, deviceId = deviceId, eventId = 2,
        latitude = 55.7 + i / 1000.0, longitude = 37.5, accuracy = 8.0, speed = 0.0, bearing = 0.0, altitude = 150.0,
        provider = "gps", isMock = false)

    private fun insertTrack(creation: Long, competitorId: Long?, secret: String?, points: Int): Long {
        // The competitor id and secret may be null, which gives the track-without-competitor case.
        val track = ContentValues().apply {
            put("creationtime", creation); put("competitor_id", competitorId); put("competitor_secret", secret)
        }
        // The new track's id is parsed from the URI returned by the insert and then used for its
        // points' URI.
        val id = ContentUris.parseId(app.contentResolver.insert(GPSTracking.Tracks.CONTENT_URI, track)!!)
        // The points are 1 ms apart starting at the creation time, with fixed coordinates.
        repeat(points) { i ->
            app.contentResolver.insert(GPSTracking.TrackPoints.contentUriByTrack(id.toInt()), ContentValues().apply {
                put("time", creation + i); put("latitude", 55.7); put("longitude", 37.5); put("altitude", 150.0)
                put("accuracy", 5.0); put("speed", 0.0); put("bearing", 0.0); put("battery_level", 80)
            })
        }
        return id
    }

    /** The O-GPS center's registration of a competitor for event 9001: its id and secret. */
    private fun registerCompetitor(): Pair<Long, String> {
        val reply = post("${stub.ogpsUrl()}register/9001?secret=fractal-9001&firstName=Ivan&lastName=Petrov", "").lines()
        return reply[1].toLong() to reply[2]
    }

    /** A device registered on the Fractal stand-in for participant 101: its id. */
    private fun registerDevice(): Long =
        Regex("\"id\":\"(\\d+)\"").find(post("${stub.fractalUrl()}participants/101/devices", "{}"))!!.groupValues[1].toLong()

    private fun post(url: String, body: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        // HttpURLConnection throws when inputStream is read on an error status, so a rejected seed
        // request fails the test.
        return connection.inputStream.bufferedReader().use { it.readText() }
    }
}

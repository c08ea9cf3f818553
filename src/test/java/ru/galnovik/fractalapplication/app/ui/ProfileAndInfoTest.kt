package ru.galnovik.fractalapplication.app.ui

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.TestStand
import ru.galnovik.fractalapplication.app.ui.about.AboutFragment
import ru.galnovik.fractalapplication.app.ui.changeProfileData.ChangeUserDataFragment
import ru.galnovik.fractalapplication.app.ui.gps.ShowGpsTracksFragment
import ru.galnovik.fractalapplication.app.ui.gpstracks.TracksListActivity
import ru.galnovik.fractalapplication.app.ui.main.MainActivity
import ru.galnovik.fractalapplication.app.ui.main.history.HistoryFragment
import ru.galnovik.fractalapplication.app.ui.main.info.InfoFragment
import ru.galnovik.fractalapplication.app.ui.main.profile.ProfileFragment
import ru.galnovik.fractalapplication.app.ui.main.profile.ProfileViewModel
import ru.galnovik.fractalapplication.app.ui.qr.lock.LockScreenService
import ru.galnovik.fractalapplication.app.ui.registration.RegistrationActivity
import ru.galnovik.fractalapplication.app.ui.results.ResultsFragment
import ru.galnovik.fractalapplication.app.ui.results.ResultsViewModel
import ru.galnovik.fractalapplication.app.ui.settings.SettingsFragment
import ru.galnovik.fractalapplication.app.ui.settings.SettingsViewModel
import ru.galnovik.fractalapplication.app.ui.support.SupportFragment
import ru.galnovik.fractalapplication.app.utils.Version
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.models.ControlPointEntity
import ru.galnovik.fractalapplication.data.database.models.DeviceEntity
import ru.galnovik.fractalapplication.data.database.models.EventDayEntity
import ru.galnovik.fractalapplication.data.database.models.EventEntity
import ru.galnovik.fractalapplication.data.database.models.ParticipantEntity
import ru.galnovik.fractalapplication.data.database.models.PunchEntity
import ru.galnovik.fractalapplication.data.settings.SettingsRepository
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.domain.entities.settings.control_points.ControlPointsSettings
import ru.galnovik.fractalapplication.stubs.StubServer

/** The profile and instructions tabs and the screens they lead to (J28-J35), from MainActivity as the app starts. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileAndInfoTest {
    /**
     * The Robolectric application. Every shadowOf(app) record of started activities and services,
     * and the system-service shadows, are read through it.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The database singleton. Tests seed and inspect its rows directly, alongside what the screens
     * do with them.
     */
    private val db = DatabaseManager.getInstance(app)
    /**
     * Set in startStandIn before every test and stopped in stopStandIn after it.
     */
    private lateinit var stub: StubServer
    /**
     * Set by launch. view, text, click, shown and screenTexts all read it, so calling them before
     * launch throws an uninitialized-property error.
     */
    private lateinit var activity: MainActivity

    @Before
    fun startStandIn() {
        stub = TestStand.startServer()
        TestStand.bindRealServices()
        // With every current id at -1, no participant is registered when a test starts. The first
        // j28 test relies on this to see the empty profile card.
        db.updateSettings(db.getUserSettings().apply { currentEventId = -1; currentParticipantId = -1; currentDeviceId = -1 })
        TestStand.clearSnackbarQueue()
    }

    /**
     * JUnit runs this after every test, whether it passed or failed, so no server outlives its
     * test.
     */
    @After
    fun stopStandIn() = stub.stop()

    @Test
    fun j28ProfileCardShowsEmptyStateThenTheRegisteredParticipant() {
        // Launched before register, so the settings still hold the -1 ids and only the empty
        // layout is visible.
        launch(R.id.nav_graph_profile)
        assertTrue(view(R.id.layout_profile_empty).isShown)
        assertFalse(view(R.id.layout_profile_content).isShown)

        // Registering while the profile is already open: the card switches over without a
        // relaunch, which waitFor polls for.
        register()
        waitFor("participant card") { view(R.id.layout_profile_content).isShown }
        assertEquals(listOf("101", "1990-04-12", "Петров Иван"),
            listOf(R.id.text_view_bib, R.id.text_view_birth_date, R.id.text_view_name_surname).map { text(it) })
        // registration stores no team name: the team row stays hidden until the change screen sets it (J32)
        assertFalse(view(R.id.text_view_group_name).isShown)
        shot("profile")
    }

    @Test
    fun j28ReloadingTheProfileMergesTheServerDataIntoTheCurrentParticipantOnly() {
        // Participant 101 is current. Participant 102 exists locally with only its id, event and
        // bib set.
        register()
        db.addParticipant(ParticipantEntity(id = 102, eventId = 2, bib = "102"))
        launch(R.id.nav_graph_profile)
        // The activity-scoped ProfileViewModel from the activity's factory, so loadProfile can be
        // called directly without going through the screen.
        val profile = ViewModelProvider(activity, activity.mViewModelFactory)[ProfileViewModel::class.java]
        profile.loadProfile()
        waitFor("first load") { profile.participantLiveData.value?.status == Resource.Status.SUCCESS }
        // The current participant is switched to 102 between the loads, so the data from the
        // second load must be written to 102.
        db.updateSettings(db.getUserSettings().apply { currentParticipantId = 102 })
        profile.loadProfile()
        // The second load fills 102 with a surname from the server, and 101 keeps the surname from
        // registration. This shows the merge touches only the current participant.
        waitFor("second load") { db.getParticipantById(102).surname == "Сидоров" }
        assertEquals("Петров", db.getParticipantById(101).surname)
    }

    @Test
    fun j29SendLogsOffersTheLogFileThroughAShareIntentForEachChoice() {
        launch(R.id.nav_graph_profile)
        for ((choice, type) in listOf(0 to "text/plain", 1 to "*/*")) {
            click(R.id.button_send_logs)
            // The option dialog is found by its fragment tag "chose". The first child of
            // dialog_custom_container holds one view per option, in order.
            val dialog = activity.supportFragmentManager.findFragmentByTag("chose") as DialogFragment
            val actions = dialog.dialog!!.findViewById<ViewGroup>(R.id.dialog_custom_container).getChildAt(0) as ViewGroup
            actions.getChildAt(choice).performClick()
            idle()
            // nextStartedActivity removes the record it returns, so each pass of the loop sees
            // only the intent from its own click.
            val chooser = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, share.action)
            assertEquals(type, share.type)
            // The stream must be a content URI under the app's FileProvider authority.
            assertTrue(share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().startsWith("content://ru.galnovik.fractalapplication.fileprovider/"))
        }
    }

    @Test
    fun j30SettingsChecksTheVersionAndSavesTheQrSwitchesAndRunsTheLockService() {
        register()
        launch(R.id.nav_graph_profile)
        click(R.id.button_app_settings)
        assertNotNull(shown<SettingsFragment>())

        click(R.id.button_check_app_version)
        waitFor("download panel") { view(R.id.layout_download_new_version).isShown }
        shot("settings")
        click(R.id.button_confirm_update_download)
        assertEquals("https://app-server.example/apps/fractal-1.6.0.apk", shadowOf(app).nextStartedActivity.dataString)

        // versions that compare equal are one key
        assertEquals(hashSetOf(Version("1.5")), hashSetOf(Version("1.5.0")))
        // the stand-in now serves the version the app has
        (StubServer::class.java.getDeclaredField("data").apply { isAccessible = true }.get(stub) as JsonObject)
            .getAsJsonObject("appInfo").addProperty("appVersion", "1.5.0")
        // Now that the served version equals the app's, the check must report the actual version
        // and keep the download panel hidden.
        click(R.id.button_check_app_version)
        waitFor("actual version message") { screenTexts().contains(app.getString(R.string.msg_you_have_actual_version)) }
        assertFalse(view(R.id.layout_download_new_version).isShown)

        // Reads the stored settings directly to see what each switch click persisted.
        val prefs = SettingsRepository.getInstance(app)
        // The starting value is not fixed by this test, so the assertion checks only that one
        // click flips it.
        val qrRead = prefs.getUserSettings().qrSettings.qrReadEnabled
        click(R.id.switch_qr)
        assertEquals(!qrRead, prefs.getUserSettings().qrSettings.qrReadEnabled)

        val lockWasOn = prefs.getUserSettings().qrSettings.qrLockScreenEnabled
        // If the lock switch is already on, one click turns it off. The click after that is then
        // an off-to-on change that must start the service.
        if (lockWasOn) click(R.id.switch_qr_locked)
        // Drops any service starts recorded earlier, so nextStartedService below belongs to the
        // switch-on click.
        shadowOf(app).clearStartedServices()
        click(R.id.switch_qr_locked)
        assertTrue(prefs.getUserSettings().qrSettings.qrLockScreenEnabled)
        assertEquals(LockScreenService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        click(R.id.switch_qr_locked)
        assertFalse(prefs.getUserSettings().qrSettings.qrLockScreenEnabled)
        // Switching the lock off must stop the same service that switching it on started.
        assertEquals(LockScreenService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun j30AVersionCheckStillRunningIsDroppedWithItsViewModel() {
        launch(R.id.nav_graph_profile)
        // A store separate from the activity's, so clearing it clears only this SettingsViewModel.
        val store = ViewModelStore()
        val settings = ViewModelProvider(store, activity.mViewModelFactory)[SettingsViewModel::class.java]
        val delivered = mutableListOf<Any>()
        // observeForever needs no lifecycle owner, so anything posted to lastVersionLiveData is
        // recorded even though no screen shows it.
        settings.lastVersionLiveData.observeForever { delivered += it }
        settings.getLastAppVersion()
        // Cleared right after getLastAppVersion has started the request.
        store.clear()
        // Ten passes of 50 ms sleep plus a 20 ms looper run give a reply about half a second of
        // wall time to come back. The empty list then shows that nothing was delivered.
        repeat(10) { Thread.sleep(50); idle() }
        assertEquals(listOf<Any>(), delivered)
    }

    @Test
    fun j30NoNetworkTheVersionCheckOnlyWarns() {
        launch(R.id.nav_graph_profile)
        click(R.id.button_app_settings)
        // The active network is removed only after the settings screen has opened, so only the
        // version check meets the missing connection.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        click(R.id.button_check_app_version)
        waitFor("no internet message") { screenTexts().contains(app.getString(R.string.error_no_internet_connection)) }
        // After the warning, neither the progress layout nor the download panel is left visible.
        assertFalse(view(R.id.layout_check_app_version_progress).isShown)
        assertFalse(view(R.id.layout_download_new_version).isShown)
    }

    @Test
    fun j31SupportOpensTheMailReportAndTheTelegramLink() {
        register()
        launch(R.id.nav_graph_profile)
        click(R.id.support_button)
        assertNotNull(shown<SupportFragment>())
        shot("support")

        // The mail option goes through a chooser wrapping an ACTION_SEND intent with a single
        // recipient.
        click(R.id.layout_mail)
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("contact@helpdesk.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        // The report text carries the registered participant's surname, which is why register runs
        // first.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Петров"))

        // The Telegram link starts directly, without a chooser, and carries the same participant
        // text as an extra.
        click(R.id.layout_telegram)
        val telegram = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, telegram.action)
        assertEquals("https://t.me/helpdesk_channel", telegram.dataString)
        assertTrue(telegram.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Петров"))
    }

    @Test
    fun j32ChangeUserDataLoadsTheDaysTeamsAndGroupsAndSavesOnServerAndLocally() {
        register()
        launch(R.id.nav_graph_profile)
        click(R.id.btn_edit) // hidden in the profile, but its action is wired
        assertNotNull(shown<ChangeUserDataFragment>())
        val teams = activity.findViewById<Spinner>(R.id.spinner_teams)
        val groups = activity.findViewById<Spinner>(R.id.spinner_groups)
        waitFor("teams and groups") { teams.adapter != null }
        assertEquals(listOf("Лоси", "Барсуки"), (0 until teams.adapter.count).map { teams.adapter.getItem(it) })
        assertEquals(listOf("М21", "Ж21"), (0 until groups.adapter.count).map { groups.adapter.getItem(it) })
        assertEquals("1990-04-12", text(R.id.et_birth_date))
        shot("change-profile-data")

        // Picks the second team and group and a birth date one day later, so every saved field
        // differs from what register stored.
        teams.setSelection(1)
        groups.setSelection(1)
        activity.findViewById<TextView>(R.id.et_birth_date).text = "1990-04-13"
        click(R.id.btn_save)
        waitFor("local save") { db.getParticipantById(101).teamName == "Барсуки" }
        assertEquals("1990-04-13", stub.participant("101")["birthDate"].asString)
        assertEquals("Ж21", stub.participant("101")["category"].asString)
        // After the second team is picked, the stored teamId is expected to be 502. The category
        // stored is the chosen group's name.
        assertEquals(listOf("1990-04-13", "Ж21", 502L), db.getParticipantById(101).let { listOf(it.birthDate, it.category, it.teamId) })
        // After saving, the app returns to the profile, and the team row, hidden since
        // registration, now shows the new team.
        waitFor("profile") { shown<ProfileFragment>() != null && text(R.id.text_view_group_name) == "Барсуки" }
        assertTrue(view(R.id.text_view_group_name).isShown)
    }

    @Test
    fun j33HistoryAndAboutOpenAndAboutHidesTheBottomBar() {
        launch(R.id.nav_graph_main)
        // The activity's primary navigation fragment is the NavHostFragment. Its controller
        // navigates to destinations directly.
        val nav = (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
        nav.navigate(R.id.historyFragment)
        idle()
        assertNotNull(shown<HistoryFragment>())
        shot("history")
        nav.navigate(R.id.aboutFragment)
        idle()
        assertNotNull(shown<AboutFragment>())
        // The about screen hides the bottom bar. Popping back to history must show it again.
        assertFalse(view(R.id.bottom_nav).isShown)
        shot("about")
        nav.popBackStack()
        idle()
        assertTrue(view(R.id.bottom_nav).isShown)
    }

    @Test
    fun j34InstructionsShowWhatThePhoneReportsAndItsShortcutsOpenSettingsOrAsk() {
        val power = shadowOf(app.getSystemService(PowerManager::class.java))
        power.setIsPowerSaveMode(true)
        power.setIgnoringBatteryOptimizations(app.packageName, false)
        // A sticky battery broadcast giving level 25 of scale 100. The battery row must show it
        // through status_low_battery_format with 25.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 25).putExtra(BatteryManager.EXTRA_SCALE, 100))
        // With fine location and Bluetooth scan granted and background location and notifications
        // denied, each status row has one known expected text.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        launch(R.id.nav_graph_instructions)
        assertNotNull(shown<InfoFragment>())

        // In order, the rows read: power save on, optimization on, background location required,
        // Bluetooth scan ok, notifications required.
        assertEquals(listOf(R.string.status_power_save_enabled, R.string.status_battery_optimization_enabled,
            R.string.status_permission_background_location_required, R.string.status_permission_ok, R.string.status_permission_required).map { app.getString(it) },
            listOf(R.id.text_view_power_save_status, R.id.text_view_battery_optimization_status, R.id.text_view_location_permission_status,
                R.id.text_view_bluetooth_scan_permission_status, R.id.text_view_notifications_permission_status).map { text(it) })
        assertEquals(app.getString(R.string.status_low_battery_format, 25), text(R.id.text_view_battery_status))
        // The Bluetooth request button stays hidden because its permission is granted.
        assertFalse(view(R.id.button_request_bluetooth_scan_permission).isShown)
        shot("instructions")

        // Each shortcut must start an activity with its settings action. The location shortcut
        // opens app details here because fine location is granted.
        for ((button, action) in listOf(R.id.button_open_whitelist_settings to Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS,
                R.id.button_open_app_settings to Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                R.id.button_open_app_notifications_settings to Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                R.id.button_request_location_permission to Settings.ACTION_APPLICATION_DETAILS_SETTINGS)) {
            click(button)
            assertEquals(action, shadowOf(app).nextStartedActivity.action)
        }
        click(R.id.button_register_on_event)
        assertEquals(RegistrationActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // the tracker app is missing, then installed
        shadowOf(app).checkActivities(true)
        // Activity checks are now on, so this first launch finds no matching activity. The app
        // must answer with the not-installed message.
        click(R.id.button_register_on_gps_event)
        waitFor("missing tracker message") { screenTexts().contains(app.getString(R.string.error_application_maybe_not_installed)) }
        // Registers the tracker's events list activity, so the second click resolves and starts
        // that component.
        shadowOf(app.packageManager).addActivityIfNotPresent(android.content.ComponentName("ru.ogpscenter.ogpstracker", "ru.ogpscenter.ogpstracker.ui.EventsListActivity"))
        click(R.id.button_register_on_gps_event)
        assertEquals("ru.ogpscenter.ogpstracker.ui.EventsListActivity", shadowOf(app).nextStartedActivity.component!!.className)

        // This button posts a test notification under id 707, and the notification manager's
        // shadow reads its title back.
        click(R.id.button_check_open_app_notifications_settings)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(707)
        assertEquals(app.getString(R.string.title_test_notification), shadowOf(notification).contentTitle)

        // the notification permission is asked; denied, the row still asks, granted, it is ready
        for (granted in listOf(false, true)) {
            // Robolectric shows no permission dialog, so the activity's result callback is called
            // by hand with the chosen outcome.
            click(R.id.button_request_notifications_permission)
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
            // Granting on the app before the callback means that a recheck of the permission by
            // the screen also sees it.
            if (granted) shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
            idle()
            assertEquals(app.getString(if (granted) R.string.status_permission_ok else R.string.status_permission_required),
                text(R.id.text_view_notifications_permission_status))
        }
        // without fine location, the location shortcut asks for it rather than opening the settings
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Fine location is now denied, so the same shortcut that opened app details earlier must
        // request that permission instead.
        click(R.id.button_request_location_permission)
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun j35ResultsShowTheScoreAndPunchesAndTheMenuRunsItsUploads() {
        val device = register()
        val beacon = "74278bda-b644-4520-8f0c-720eaf059935"
        val seed = JsonParser.parseReader(java.io.FileReader("stubs/stub-data.json")).asJsonObject
        db.createControlPointsSettings(Gson().fromJson(seed["controlPointsSettings"].asJsonArray[0], ControlPointsSettings::class.java))
        db.updateSettings(db.getUserSettings().apply { currentControlPointsSettingsId = 1 })
        // Two punches on minors 31 and 52, one minute apart (i * 60 000 ms), which the results
        // screen is expected to score as 8.
        for ((i, minor) in listOf(31, 52).withIndex())
            db.createPunch(PunchEntity(eventId = 2, deviceId = device, time = 1_812_000_000_000L + i * 60_000, minor = minor, uuid = beacon, major = 52671))
        launch(R.id.nav_graph_main)
        // Home posts its start and finish times to its view from a background job: let it finish before leaving it
        waitFor("home times") { listOf(R.id.text_view_participant_start_time, R.id.text_view_participant_finish_time).all { text(it).isNotBlank() } }
        // Extra wall-clock time and a looper pass after the times appear, so the background job is
        // done before the results screen replaces home.
        Thread.sleep(300)
        idle()
        (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController.navigate(R.id.resultsFragment)
        waitFor("score") { shown<ResultsFragment>() != null && text(R.id.text_view_result) == "${app.getString(R.string.title_result)}: 8" }
        val rows = activity.findViewById<RecyclerView>(R.id.recycler_view_results)
        // Both seeded punches must show as rows, 31 first and 52 second.
        waitFor("punch rows") { rows.childCount == 2 }
        assertEquals(listOf("31", "52"), (0 until 2).map { rows.getChildAt(it).findViewById<TextView>(R.id.text_view_punch_code).text.toString() })
        shot("results")

        // Opens the upload menu and clicks option item of the "chose" dialog. In the calls below,
        // 0 uploads the punches, 1 re-uploads the readings, 2 opens the GPS tracks screen and 3
        // starts TracksListActivity.
        fun choose(item: Int) {
            click(R.id.button_upload_results)
            val dialog = activity.supportFragmentManager.findFragmentByTag("chose") as DialogFragment
            (dialog.dialog!!.findViewById<ViewGroup>(R.id.dialog_custom_container).getChildAt(0) as ViewGroup).getChildAt(item).performClick()
            idle()
        }
        choose(0)
        waitFor("punches upload") { stub.punches()[device.toString()]?.size == 2 }
        // the re-upload sends, per control point, its strongest reading
        for ((id, rssi) in listOf(901 to -80, 902 to -60))
            db.createControlPoint(ControlPointEntity(id = id, eventId = 2, deviceId = device, uuid = beacon, major = 52671, minor = 70, rssi = rssi, time = 1_812_000_300_000L))
        waitFor("readings") { db.getControlPointsByDeviceId(device).size == 2 }
        choose(1)
        // One more packet on top of the two punches makes 3, and its packetId must be the stronger
        // reading's 902.
        waitFor("strongest reading upload") { stub.punches()[device.toString()]!!.size == 3 }
        assertEquals("902", stub.punches()[device.toString()]!!.last()["packetId"].asString)
        choose(3)
        assertEquals(TracksListActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        choose(2)
        waitFor("GPS tracks screen") { shown<ShowGpsTracksFragment>() != null }

        // back to the results (a new view): the list again, and a refresh on the service's broadcast
        val nav = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        // navigateUp from the GPS tracks screen creates a fresh results view, whose list must fill
        // again.
        nav.navController.navigateUp()
        waitFor("rows again") { shown<ResultsFragment>() != null && activity.findViewById<RecyclerView>(R.id.recycler_view_results).childCount == 2 }
        Thread.sleep(300)
        idle()
        // The finish time is changed in the database before the broadcast on the app's UI action,
        // which the screen must answer by showing the new time.
        db.updateParticipant(db.getParticipantById(101).apply { finishTime = "2027-06-12T11:30:00Z" })
        app.sendBroadcast(Intent("ru.galnovik.fractalapplication.app.receivers.uireceiver"))
        // 11:30 UTC is expected as 14:30:00, the day's Europe/Moscow time, three hours ahead.
        waitFor("refreshed finish") { text(R.id.text_view_participant_finish_time) == "14:30:00" }

        // leaving while a new punch is scored: what the scoring posts back goes with the view
        val model = ViewModelProvider(activity, shown<ResultsFragment>()!!.viewModelFactory)[ResultsViewModel::class.java]
        // Fires on every punches update. At the third punch it removes itself and navigates away,
        // so what the scoring posts later arrives with the view gone.
        model.punchesLiveData.observeForever(object : Observer<List<PunchEntity>> {
            override fun onChanged(value: List<PunchEntity>) {
                if (value.size < 3) return
                model.punchesLiveData.removeObserver(this)
                nav.navController.navigate(R.id.action_homeFragment_to_uploadGpsTracksFragment)
                // Makes the navigation take effect inside the callback rather than on a later
                // looper pass.
                nav.childFragmentManager.executePendingTransactions()
            }
        })
        // A third punch on minor 70, which makes the observer above leave the results screen.
        db.createPunch(PunchEntity(eventId = 2, deviceId = device, time = 1_812_000_600_000L, minor = 70, uuid = beacon, major = 52671))
        waitFor("GPS tracks screen") { shown<ShowGpsTracksFragment>() != null }
        Thread.sleep(300)
        idle()

        // a cleared results model follows the punches no more
        val store = ViewModelStore()
        // A results model in its own store, built with the GPS tracks screen's factory, so it can
        // be cleared without touching the screen's model.
        val cleared = ViewModelProvider(store, shown<ShowGpsTracksFragment>()!!.viewModelFactory)[ResultsViewModel::class.java]
        waitFor("punches followed") { cleared.punches?.size == 3 }
        // Once cleared, this model must miss the next punch.
        store.clear()
        db.createPunch(PunchEntity(eventId = 2, deviceId = device, time = 1_812_000_660_000L, minor = 73, uuid = beacon, major = 52671))
        // The fourth punch reaches the screen's model, which reports 4, while the cleared model
        // stays at 3.
        waitFor("the screen's model has the punch") { model.punches?.size == 4 }
        Thread.sleep(300)
        idle()
        assertEquals(3, cleared.punches!!.size)
    }

    /** What registration stores (RegistrationActivity: the event, the day, SearchFragment: device, participant, ids), with the stand-in's data. */
    private fun register(): Long = runBlocking {
        val device = (URL(stub.fractalUrl() + "participants/101/devices").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            outputStream.use { it.write("{}".toByteArray()) }
            JsonParser.parseString(inputStream.reader().readText()).asJsonObject["id"].asLong
        }
        db.createEvent(EventEntity(id = 2, name = "Летний рогейн", published = true))
        db.createEventDay(EventDayEntity(id = 21, eventId = 2, name = "День 1: 3 часа", ogpsEventId = 9001, timezone = "Europe/Moscow", qrEnabled = true))
        db.createDevice(DeviceEntity(id = device, eventId = 2, dayId = 21))
        val p = stub.participant("101")
        fun s(key: String) = p[key]?.asString ?: ""
        db.addParticipant(ParticipantEntity(id = 101, eventId = 2, bib = s("bib"), name = s("name"), surname = s("surname"),
            patronymic = s("patronymic"), startTime = s("controlStartTime"), finishTime = s("controlFinishTime"), birthDate = s("birthDate"),
            phone = s("phone"), email = s("email"), gender = s("gender"), category = s("category")))
        // The current ids point at the rows just created, which the screens read when they open.
        db.updateSettings(db.getUserSettings().apply {
            currentEventId = 2; currentEventDayId = 21; currentParticipantId = 101; currentDeviceId = device; currentTeamId = 501; currentGroupId = 211
        })
        device
    }

    /** Launches the launcher activity as the app starts and switches to a tab with the bottom bar. */
    private fun launch(tab: Int) {
        // The package's launch intent, so MainActivity starts with the same intent the launcher
        // would send.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // setup() drives the activity through create, start, resume and visible, so its views
        // exist before a tab is selected.
        activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        idle()
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = tab
        idle()
        shadowOf(app).clearNextStartedActivities() // the start's own permission requests
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the phone has been up longer than a double-tap guard
    }

    /**
     * Looks one level down, in the child managers of the activity's fragments, and returns the
     * first visible instance of T, or null.
     */
    private inline fun <reified T : Fragment> shown(): T? = activity.supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>().firstOrNull { it.isVisible }

    private fun view(id: Int): View = activity.findViewById(id)
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun click(id: Int) {
        view(id).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450)) // past SafeClickListener's 400 ms
    }

    /** Saves a picture of the screen to target/screens/, as AppStartTest does. */
    private fun shot(name: String) {
        val root = activity.window.decorView
        // coerceAtLeast(1) keeps createBitmap from failing when the decor view has not been laid
        // out and has zero width or height.
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        File("target/screens").mkdirs()
        // Quality 100 is the value the compress call takes. For PNG the output is lossless either
        // way.
        FileOutputStream("target/screens/$name.png").use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun screenTexts(): List<String> = texts(activity.window.decorView)
    /**
     * A depth-first walk that collects, in child order, the text of every TextView, buttons and
     * edit fields included. Visibility is not checked, so hidden views count too.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Runs only 20 ms of main-looper time. Callers waiting for background work use waitFor or a
     * real sleep as well.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Runs the main looper until the condition holds, as the requests to the stand-in and Room come back. */
    private fun waitFor(what: String, condition: () -> Boolean) = TestStand.waitFor(what, condition)
}

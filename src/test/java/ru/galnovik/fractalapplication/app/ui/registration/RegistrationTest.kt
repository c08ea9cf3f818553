/*
 * Robolectric tests that start RegistrationActivity against a StubServer and walk open events,
 * then days, then the participant search, then confirmation. They check the rows shown, the ids
 * and entities stored through DatabaseManager and SettingsRepository, and what the stub recorded
 * for devices and O-GPS competitors. Before each test the stub server starts, the snackbar queue
 * is cleared and the stored event, participant and device ids are reset to -1. Tests change the
 * server's data through seed() before or while the screen loads. Helpers read only the rows the
 * RecyclerView has laid out and advance the main looper in 20 ms steps.
 */
package ru.galnovik.fractalapplication.app.ui.registration

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import java.time.Duration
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.TestStand
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.settings.SettingsRepository
import ru.galnovik.fractalapplication.stubs.StubServer

/** Registration (J3-J7) through RegistrationActivity as the app starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class RegistrationTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The database is fetched when the test instance is built, before setup runs.
     */
    private val db = DatabaseManager.getInstance(app)
    private lateinit var stub: StubServer
    /**
     * This is set by open(), or directly by a test that must not wait for events.
     */
    private lateinit var screen: RegistrationActivity

    @Before
    fun startStandIn() {
        stub = TestStand.startServer()
        TestStand.clearSnackbarQueue()
        // a phone that holds no registration yet
        db.updateSettings(db.getUserSettings().apply { currentEventId = -1; currentParticipantId = -1; currentDeviceId = -1 })
    }

    @After
    fun stopStandIn() = stub.stop()

    @Test
    fun j3EventsListShowsOnlyOpenEvents() {
        // an event sent without its registration start is left out, not the whole list
        seed().getAsJsonArray("events")[2].asJsonObject.remove("registrationBeginDate")
        open()
        shows(listOf("Летний рогейн"), R.id.recycler_view_events, R.id.text_view_event_name)
        assertEquals(listOf("12.06.2027"), rows(R.id.recycler_view_events, R.id.text_view_event_begin_date))
    }

    @Test
    fun j4PickingAnEventStoresItAndShowsItsDaysAskingFirstWhenItIsTheRegisteredOne() {
        open()
        tap(R.id.recycler_view_events, R.id.text_view_event_name, "Летний рогейн")
        assertEquals("Летний рогейн", db.getEventById(2).name)
        shows(listOf("День 1: 3 часа", "День 2: 2 часа"), R.id.recycler_view_events, R.id.text_view_event_name)

        // Once event 2 is marked as registered, going back and tapping it again must first show
        // the repeated-registration dialog.
        db.updateSettings(db.getUserSettings().apply { currentEventId = 2 })
        screen.onBackPressed()
        tap(R.id.recycler_view_events, R.id.text_view_event_name, "Летний рогейн")
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.msg_repeated_registration), dialog.findViewById<TextView>(R.id.tv_dialog_title).text)
        // The positive button continues to the same day list as the first tap did.
        dialog.findViewById<View>(R.id.button_positive).performClick()
        shows(listOf("День 1: 3 часа", "День 2: 2 часа"), R.id.recycler_view_events, R.id.text_view_event_name)
    }

    @Test
    fun j5PickingADayStoresItWithItsLiveUrlAndOpensTheSearch() {
        // a day whose registration start is not a date is left out, not the whole list
        seed().getAsJsonObject("days").getAsJsonArray("2")[1].asJsonObject.addProperty("registrationBeginDate", "скоро")
        toSearch()
        assertEquals("День 1: 3 часа", db.getEventDayById(21).name)
        assertEquals("https://o-gps-center.example/live/9001", SettingsRepository.getInstance(app).getOGPSLiveUrl())
        assertTrue(screen.findViewById<View>(R.id.input_participant_search).isShown)
    }

    @Test
    fun j6SearchListsParticipantsByBibAndNarrowsAsTyped() {
        toSearch()
        // Participants are listed in bib order.
        shows(listOf("101", "102", "201", "202"), R.id.participants_recyclerview, R.id.text_view_participant_bib)
        type("иван")
        assertEquals(listOf("101", "201"), bibs())
        // "20" matches bibs 201 and 202 but neither 101 nor 102, so the search also matches bib
        // substrings.
        type("20")
        assertEquals(listOf("201", "202"), bibs())
        type("Кузнецова")
        assertEquals(listOf("202"), bibs())
        type("нет такого")
        // With no match the empty text is shown and the list is hidden.
        assertTrue(screen.findViewById<View>(R.id.text_empty_search).isShown)
        assertFalse(screen.findViewById<View>(R.id.participants_recyclerview).isShown)
    }

    @Test
    fun j7ConfirmingAParticipantRegistersTheDeviceEverywhereAndCloses() {
        toSearch()
        confirm("101")
        // Confirming starts requests to both servers, and the activity finishes only after they
        // succeed.
        waitFor("registration") { screen.isFinishing }

        // Exactly one device must be registered on the stub, and its key is the id stored locally.
        val deviceId = stub.devices().keys.single()
        val settings = db.getUserSettings()
        // The order is device, event, day, participant, control point settings, punch algorithm,
        // GPS settings, O-GPS event.
        assertEquals(listOf(deviceId.toLong(), 2L, 21L, 101L, 1L, 1L, 1L, 9001L), with(settings) {
            listOf(currentDeviceId, currentEventId, currentEventDayId, currentParticipantId,
                currentControlPointsSettingsId, currentPunchAlgorithmId, currentGpsSettingsId, currentOGPSEventId)
        })
        assertEquals(21L, db.getDevice(deviceId.toLong()).dayId)
        assertEquals("Петров", db.getParticipantById(101).surname)
        assertEquals(5, db.getControlPointsSettings(1).allowedControlPoints.size)
        assertEquals(5000L, db.getPunchAlgorithm(1).analyzeDelay)
        assertEquals(60000L, db.getGpsSettings("1").uploadPeriod)

        val ogps = SettingsRepository.getInstance(app)
        // The competitor is looked up on the stub by the id stored in settings, and its secret
        // must equal the stored one.
        val competitor = stub.competitors()[ogps.getOGPSCompetitorId().toLong()]!!
        assertEquals(competitor.get("secret").asString, ogps.getOGPSCompetitorSecret())
        assertEquals(ogps.getOGPSCompetitorId().toInt(), db.getOGPSEvent(9001)!!.competitorId)
        // The last name reaches the stub in a later update request, so the test waits for it.
        waitFor("update-competitor") { competitor.has("lastname") }
        assertEquals("Петров", competitor.get("lastname").asString)
        waitFor("success message") { texts(screen.window.decorView).contains(app.getString(R.string.msg_you_registered)) }
    }

    @Test
    fun errorsNoEventsNoNetworkAndAFailingOgpsRequestShowTheirPanels() {
        // the organiser closes the only open event on the stand-in
        seed().getAsJsonArray("events").map { it.asJsonObject }.first { it.get("id").asString == "2" }.addProperty("closed", true)
        // The activity is built directly, because open() would wait for event rows that never
        // come.
        screen = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
        waitFor("no events") { screen.findViewById<View>(R.id.layout_load_unsuccessful).isShown }
        assertEquals(app.getString(R.string.msg_no_events), text(R.id.label_unsuccessful_load))

        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // The port is kept so the stub can restart on the same address the app already uses.
        val port = stub.fractalUrl().substringAfter("127.0.0.1:").substringBefore("/").toInt()
        stub.stop()
        // With no active network the screen shows the no-internet text at once, without contacting
        // the server, as the immediate assert checks.
        connectivity.setActiveNetworkInfo(null)
        screen.findViewById<View>(R.id.button_try_again).performClick()
        assertEquals(app.getString(R.string.error_no_internet_connection), text(R.id.label_unsuccessful_load))

        connectivity.setActiveNetworkInfo(network)
        // The restart reloads the seed data, so the closed event is open again and rows appear.
        stub = StubServer.start(port)
        screen.findViewById<View>(R.id.button_try_again).performClick()
        waitFor("events") { rows(R.id.recycler_view_events, R.id.text_view_event_name).isNotEmpty() }

        // the O-GPS center fails on the register request, then declines it (the day's password no longer matches)
        val ogpsEvent = seed().getAsJsonArray("ogpsEvents")[0].asJsonObject.apply { remove("password") }
        // The same screen is reused, since its event list is still in the layout.
        toSearch()
        confirm("102")
        waitFor("registration error") { screen.findViewById<View>(R.id.layout_load_unsuccessful).isShown }
        assertTrue(text(R.id.label_unsuccessful_load).endsWith(app.getString(R.string.error_failed_to_register_on_gps)))
        ogpsEvent.addProperty("password", "changed")
        // Try again returns to where confirming is possible, and the second confirm meets the
        // changed password.
        screen.findViewById<View>(R.id.try_load_again_button).performClick()
        confirm("102")
        waitFor("declined") { screen.findViewById<View>(R.id.layout_load_unsuccessful).isShown }
        assertTrue(text(R.id.label_unsuccessful_load).endsWith(app.getString(R.string.error_failed_to_register_on_gps)))
        // Neither failure finishes the activity.
        assertFalse(screen.isFinishing)
    }

    /** The stand-in's data, to change as the organiser would. */
    private fun seed() = StubServer::class.java.getDeclaredField("data").apply { isAccessible = true }.get(stub) as JsonObject

    /** Starts the registration screen as Home, Profile and Instructions do, and waits for the events. */
    private fun open() {
        // Events load in the background, so the test waits until a row is shown.
        screen = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
        waitFor("events") { rows(R.id.recycler_view_events, R.id.text_view_event_name).isNotEmpty() }
    }

    /** Open events -> "Летний рогейн" -> "День 1: 3 часа" -> participants loaded. */
    private fun toSearch() {
        // A new screen is opened only when none exists or its layout no longer holds the events
        // list.
        if (!::screen.isInitialized || screen.findViewById<View>(R.id.recycler_view_events) == null) open()
        tap(R.id.recycler_view_events, R.id.text_view_event_name, "Летний рогейн")
        tap(R.id.recycler_view_events, R.id.text_view_event_name, "День 1: 3 часа")
        waitFor("participants") { bibs().isNotEmpty() }
    }

    /** Taps the row showing value in the list, then waits for what the tap starts. */
    private fun tap(list: Int, field: Int, value: String) {
        // The wait checks that the value is displayed, then its laid-out child is clicked.
        waitFor(value) { rows(list, field).contains(value) }
        val rv = screen.findViewById<RecyclerView>(list)
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(field).text == value }.performClick()
        idle()
    }

    /** Taps the participant and answers yes to "is it you?". */
    private fun confirm(bib: String) {
        tap(R.id.participants_recyclerview, R.id.text_view_participant_bib, bib)
        // button_positive answers yes in the confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_positive).performClick()
    }

    private fun type(query: String) {
        // Setting the text triggers the search, and idle() lets the filtered list show.
        screen.findViewById<EditText>(R.id.input_participant_search).setText(query)
        idle()
    }

    private fun shows(expected: List<String>, list: Int, field: Int) {
        // A timeout is swallowed, so the assertEquals after it reports expected against actual
        // rows instead of the timeout.
        runCatching { waitFor("rows") { rows(list, field) == expected } }
        assertEquals(expected, rows(list, field))
    }

    private fun bibs() = rows(R.id.participants_recyclerview, R.id.text_view_participant_bib)

    private fun rows(list: Int, field: Int): List<String> {
        // A missing or hidden list counts as no rows.
        val rv = screen.findViewById<RecyclerView>(list) ?: return emptyList()
        if (!rv.isShown) return emptyList()
        // Only laid-out children are read, so the result depends on the 1000dp screen height set
        // by the class's qualifier.
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(field).text.toString() }
    }

    private fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()

    /**
     * Collects the text of every TextView under the view, depth-first.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Advances the main looper's clock by 20 ms and runs the tasks that come due, which lets
     * posted and delayed UI work happen.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Runs the main looper (and its frames) until the condition holds, as the requests to the stand-in come back. */
    private fun waitFor(what: String, condition: () -> Boolean) = TestStand.waitFor(what, condition)
}

/*
 * Loads GPS tracks by joining events, days and devices from the database, fetching the points for
 * each device, and publishing the result in the view state. Each load first clears the loaded
 * flag. Database reads run in an IO coroutine. A main-thread coroutine then sets the flag back and
 * stores the list.
 */
package ru.galnovik.fractalapplication.app.viewmodels

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.galnovik.fractalapplication.app.utils.simpleLog
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.models.DeviceEntity
import ru.galnovik.fractalapplication.data.database.models.EventDayEntity
import ru.galnovik.fractalapplication.data.database.models.EventEntity
import ru.galnovik.fractalapplication.data.database.models.GpsPointEntity

class GpsTracksViewModel @Inject constructor(
    val databaseManager: DatabaseManager,
) : BaseNewViewModel<GpsTracksViewState>(
    initState = GpsTracksViewState()
) {

    /**
     * One result per event, day and device triple, with that device's points; an event with two
     * days of three devices each gives six results.
     */
    data class GpsTrackResult(
        val event: EventEntity,
        val day: EventDayEntity,
        val device: DeviceEntity,
        val track: List<GpsPointEntity>,
    )

    /**
     * Loading starts when the view model is built, so the state begins as not loaded.
     */
    init {
        getGpsTracks()
    }

    fun getGpsTracks() {
        var state = currentState
        state = state.copy(isLoadedGpsTracks = false)
        updateState { state }
        val gpsTracks = mutableListOf<GpsTrackResult>()


        CoroutineScope(Dispatchers.IO).launch {
            val devices = databaseManager.getDevices()
            val eventDays = databaseManager.getDays()
            val events = databaseManager.getEvents()

            events.forEach { event ->
                simpleLog("DDD: $event")
                // Days match events by eventId and devices match days by dayId; records with no
                // match add no result.
                val founded = eventDays.filter { it.eventId == event.id }
                founded.forEach { day ->
                    simpleLog("DDD: $day")
                    val foundedDev = devices.filter { it.dayId == day.id }
                    foundedDev.forEach { dev ->
                        simpleLog("DDD: $dev")
                        val track =
                            databaseManager.getGpsPointsByDeviceId(id = dev.id)
                        val res = GpsTrackResult(
                            event = event,
                            day = day,
                            device = dev,
                            track = track
                        )
                        simpleLog("DDD: $res")
                        gpsTracks.add(res)
                    }
                }
            }

            // The finished list is published on the Main dispatcher.
            CoroutineScope(Dispatchers.Main).launch {
                var state = currentState
                state = state.copy(isLoadedGpsTracks = true, gpsTracks = gpsTracks)
                updateState { state }
            }
        }
    }
}

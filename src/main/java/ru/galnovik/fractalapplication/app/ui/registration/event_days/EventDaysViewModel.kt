/*
 * Loads the days of an event into a one-shot LiveEvent and stores a chosen day locally.
 * getEventDays launches a coroutine in the view model scope, registers it under a fixed key and
 * passes the repository's result into eventDaysLiveData. onCleared cancels that keyed job.
 * saveEventDay writes the day's OGPS URL to settings and maps the day to an EventDayEntity saved
 * through DatabaseManager.
 */
package ru.galnovik.fractalapplication.app.ui.registration.event_days

import com.hadilq.liveevent.LiveEvent

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import ru.galnovik.fractalapplication.app.ui.base.BaseViewModel
import ru.galnovik.fractalapplication.app.utils.simpleLog
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.models.EventDayEntity
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository
import ru.galnovik.fractalapplication.data.settings.SettingsRepository
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.data.utils.updateData
import ru.galnovik.fractalapplication.domain.entities.event_days.EventDay
import ru.galnovik.fractalapplication.domain.entities.location.Location

class EventDaysViewModel @Inject constructor(
    val databaseManager: DatabaseManager,
    val repository: FractalRepository,
    val settings: SettingsRepository,
) : BaseViewModel() {

    /**
     * The same key registers the load job and cancels it in onCleared, so both must use this
     * value.
     */
    private val KEY_LOAD_EVENTS_JOB = "load-events"

    /**
     * LiveEvent hands each value to observers once instead of replaying the last one on
     * re-subscription.
     */
    val eventDaysLiveData = LiveEvent<Resource<List<EventDay>>>()


    fun getEventDays(eventId: String) {
        compositeJob.add(
            viewModelCoroutineScope.launch {
                // The repository call suspends inside the launched coroutine, so the caller of
                // getEventDays returns at once.
                val liveData = repository.getEventDays(eventId)
                eventDaysLiveData.updateData(liveData)
            },
            KEY_LOAD_EVENTS_JOB
        )
    }

    fun saveEventDay(event: EventDay, eventId: String)
    {
        // runBlocking blocks the calling thread until the settings and database writes return, so
        // code after saveEventDay sees the stored day.
        runBlocking {
            System.out.println(event.toString())
            settings.setOGPSLiveUrl(event.ogpsEventUrl)
            // Missing ids fall back to -1, a missing location to the default one
            var eventDb = EventDayEntity(id = event.id?.toLong() ?: -1L, eventId = eventId.toLongOrNull() ?: -1L, name = event.name,
                description = event.description, createdDate = event.createdDate, beginDate = event.beginDate,
                endDate = event.endDate, location = event.location ?: Location(), password = event.password,
                published = event.published, closed = event.closed, selfRegistration = event.selfRegistration,
                registrationBeginDate = event.registrationBeginDate,
                ogpsEventId = event.ogpsEventId, ogpsEventUrl = event.ogpsEventUrl, timezone = event.timezone,
                qrEnabled = event.qrEnabled ?: false)
            databaseManager.createEventDay(eventDb)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Only the keyed load job is cancelled here.
        compositeJob.cancel(KEY_LOAD_EVENTS_JOB)
        simpleLog("CLEARED")
    }
}

/*
 * Loads the event list from the remote repository into a one-shot LiveEvent stream, and reads and
 * writes events in the local database. getEvents runs in a coroutine tracked under a fixed key,
 * and onCleared cancels that job. saveEvent and getCurrentEvent block the calling thread until the
 * database call returns.
 */
package ru.galnovik.fractalapplication.app.ui.registration.events

import com.hadilq.liveevent.LiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.joda.time.Instant
import ru.galnovik.fractalapplication.app.ui.base.BaseViewModel
import ru.galnovik.fractalapplication.app.utils.simpleLog
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.models.EventEntity
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.data.utils.updateData
import ru.galnovik.fractalapplication.domain.entities.events.Event

class EventsViewModel @Inject constructor(
    val databaseManager: DatabaseManager,
    val repository: FractalRepository
): BaseViewModel() {

    /**
     * Key under which the load job is registered in compositeJob; getEvents and onCleared must use
     * the same value, or the cancel will not find the job.
     */
    private val KEY_LOAD_EVENTS_JOB = "load-events"

    val eventsLiveData = LiveEvent<Resource<List<Event>>>()

    fun getEvents() {
        compositeJob.add(
            viewModelCoroutineScope.launch {
                val newLiveData = repository.getEvents()
                eventsLiveData.updateData(newLiveData)
            },
            KEY_LOAD_EVENTS_JOB
        )
    }

    fun saveEvent(event: Event) {
        // runBlocking holds the caller until the insert finishes. Begin and end dates are parsed
        // as ISO instants and stored as epoch milliseconds, and a malformed date throws before
        // anything is written.
        runBlocking {
            databaseManager.createEvent(
                EventEntity(
                    event.id.toLong(),
                    Instant.parse(event.beginDate).millis,
                    Instant.parse(event.endDate).millis,
                    event.name,
                    event.description,
                    event.createdDate,
                    event.password,
                    event.published,
                    event.closed
                )
            )
        }
    }

    /**
     * Makes two lookups in order: first the current event id from user settings, then the event
     * with that id, returned on the calling thread.
     */
    fun getCurrentEvent() = runBlocking {
        databaseManager.getEventById(databaseManager.getUserSettings().currentEventId)
    }

    override fun onCleared() {
        super.onCleared()
        compositeJob.cancel(KEY_LOAD_EVENTS_JOB)
        simpleLog("CLEARED")
    }

}

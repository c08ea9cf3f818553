/*
 * Gives the history screen LiveData read straight from DatabaseManager: the user settings, and
 * single events looked up by id.
 */
package ru.galnovik.fractalapplication.app.ui.main.history

import androidx.lifecycle.LiveData
import javax.inject.Inject
import ru.galnovik.fractalapplication.app.ui.base.BaseViewModel
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.models.EventEntity
import ru.galnovik.fractalapplication.data.database.models.UserSettingsEntity
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository

class HistoryViewModel @Inject constructor(val repository: FractalRepository, val databaseManager: DatabaseManager
) : BaseViewModel() {


    /**
     * The getter calls databaseManager on every access instead of caching the result.
     */
    val userSettings: LiveData<UserSettingsEntity>
        get() = databaseManager.getUserSettingsAsLiveData()


    /**
     * Each call asks databaseManager again for the event with this id.
     */
    fun getEventInfo(eventId: Long): LiveData<EventEntity> {
        return databaseManager.getEventByIdAsLiveData(eventId)
    }

}

/*
 * Gives the info screen LiveData views of the stored user settings and of one event by id, both
 * read straight from databaseManager.
 */
package ru.galnovik.fractalapplication.app.ui.main.info

import androidx.lifecycle.LiveData
import javax.inject.Inject
import ru.galnovik.fractalapplication.app.ui.base.BaseViewModel
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.models.EventEntity
import ru.galnovik.fractalapplication.data.database.models.UserSettingsEntity
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository

class InfoViewModel @Inject constructor(
    val repository: FractalRepository,
    val databaseManager: DatabaseManager
) : BaseViewModel() {

    /**
     * This is a getter, not a stored field, so databaseManager is asked again on every read of
     * userSettings.
     */
    val userSettings: LiveData<UserSettingsEntity>
        get() = databaseManager.getUserSettingsAsLiveData()

    fun getEventInfo(eventId: Long): LiveData<EventEntity> {
        return databaseManager.getEventByIdAsLiveData(eventId)
    }
}

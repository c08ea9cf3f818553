/*
 * Serves the settings screen by passing calls through to three sources: the database manager for
 * stored user settings and event days, the fractal repository for the latest app version, and the
 * settings repository for preferences and a live URL. Only the version check runs in a coroutine
 * and reports through an event. Every other method returns its value directly to the caller.
 */
package ru.galnovik.fractalapplication.app.ui.settings

import com.hadilq.liveevent.LiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.galnovik.fractalapplication.app.ui.base.BaseViewModel
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.models.EventDayEntity
import ru.galnovik.fractalapplication.data.database.models.UserSettingsEntity
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository
import ru.galnovik.fractalapplication.data.settings.SettingsRepository
import ru.galnovik.fractalapplication.data.settings.entities.UserSettings
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.data.utils.updateData
import ru.galnovik.fractalapplication.domain.models.AppInfo

class SettingsViewModel @Inject constructor(
    private val databaseManager: DatabaseManager,
    private val repository: FractalRepository,
    val settings: SettingsRepository,
) : BaseViewModel() {

    /**
     * This is a one-shot event, so an observer that subscribes again does not get an already
     * delivered version result a second time.
     */
    val lastVersionLiveData = LiveEvent<Resource<AppInfo>>()

    fun getLastAppVersion() {
        // The launched job is added to compositeJob so it is tracked with the view model's other
        // jobs.
        compositeJob.add(
            viewModelCoroutineScope.launch {
                val liveData = repository.getLastVersion()
                lastVersionLiveData.updateData(liveData)
            },
        )
    }

    fun getUserSettings(): UserSettingsEntity = databaseManager.getUserSettings()

    fun getCurrentEventDay(): EventDayEntity? {
        val userSettings = getUserSettings()
        // The current day is looked up by the id stored in user settings, and the declared result
        // is nullable.
        return databaseManager.getEventDayById(userSettings.currentEventDayId)
    }

    fun isQrReadAvailable(): Boolean {
        // QR reading is unavailable when no current event day is found or when that day's flag is
        // false.
        return getCurrentEventDay()?.qrEnabled ?: false
    }

    fun getUserPreferences(): UserSettings = settings.getUserSettings()

    fun updateUserPreferences(userSettings: UserSettings) {
        settings.setUserSettings(userSettings)
    }

    fun getOGPSLiveUrl(): String {
        return settings.getOGPSLiveUrl()
    }
}

/*
 * Gives the support screen read access to DatabaseManager: each method forwards one call with its
 * argument unchanged and returns the result. Nothing is cached or moved to another thread, so
 * every call runs synchronously on the caller's thread. For SupportFragment, that is the main
 * thread inside a click handler.
 */
package ru.galnovik.fractalapplication.app.ui.support

import javax.inject.Inject
import ru.galnovik.fractalapplication.app.ui.base.BaseViewModel
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.models.ControlPointEntity
import ru.galnovik.fractalapplication.data.database.models.DeviceEntity
import ru.galnovik.fractalapplication.data.database.models.EventDayEntity
import ru.galnovik.fractalapplication.data.database.models.EventEntity
import ru.galnovik.fractalapplication.data.database.models.ParticipantEntity
import ru.galnovik.fractalapplication.data.database.models.PunchEntity
import ru.galnovik.fractalapplication.data.database.models.UserSettingsEntity

/**
 * Built through the injected ViewModelFactory, with DatabaseManager supplied through constructor
 * injection.
 */
class SupportViewModel @Inject constructor(private val databaseManager: DatabaseManager) : BaseViewModel() {
    fun getUserSettings(): UserSettingsEntity = databaseManager.getUserSettings()
    fun getParticipant(id: Long): ParticipantEntity = databaseManager.getParticipantById(id)
    fun getDevice(id: Long): DeviceEntity = databaseManager.getDevice(id)
    fun getEvent(id: Long): EventEntity = databaseManager.getEventById(id)
    fun getEventDay(id: Long): EventDayEntity = databaseManager.getEventDayById(id)
    /**
     * The id is a device id, and the list comes back exactly as DatabaseManager returns it, with
     * no filtering or sorting.
     */
    fun getPunches(id: Long): List<PunchEntity> = databaseManager.getPunchesByDeviceId(id)
    fun getControlPoints(id: Long): List<ControlPointEntity> = databaseManager.getControlPointsByDeviceId(id)
}

/*
 * Drives participant search and device registration. Remote calls to the main repository and to
 * the OGPS repository each push their result into a dedicated LiveEvent, while the remaining
 * methods read from or write to the local database through DatabaseManager. The fetch methods call
 * the repositories directly on the caller's thread without starting a coroutine, and each result
 * goes through updateData to its own stream. Nothing here ties a fetch to the matching save
 * method, so the caller decides the order.
 */
package ru.galnovik.fractalapplication.app.ui.registration.search_participant

import com.hadilq.liveevent.LiveEvent
import javax.inject.Inject
import ru.galnovik.fractalapplication.app.ui.base.BaseViewModel
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.models.DeviceEntity
import ru.galnovik.fractalapplication.data.database.models.OGPSCenterEventEntity
import ru.galnovik.fractalapplication.data.database.models.ParticipantEntity
import ru.galnovik.fractalapplication.data.database.models.UserSettingsEntity
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository
import ru.galnovik.fractalapplication.data.rest.ogps.OGPSCenterRepository
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.data.utils.updateData
import ru.galnovik.fractalapplication.domain.entities.devices.DeviceDto
import ru.galnovik.fractalapplication.domain.entities.participants.ParticipantExtendDto
import ru.galnovik.fractalapplication.domain.entities.settings.control_points.ControlPointsSettings
import ru.galnovik.fractalapplication.domain.entities.settings.gps.GpsSettings
import ru.galnovik.fractalapplication.domain.entities.settings.punch_algorithms.PunchAlgorithm

class SearchViewModel @Inject constructor(
    val repository: FractalRepository,
    val ogpsRepository: OGPSCenterRepository,
    val databaseManager: DatabaseManager
) : BaseViewModel() {

    /**
     * There is one stream per remote call, so an observer knows which request a value answers from
     * which LiveEvent fired; each wraps its payload in Resource.
     */
    val participantsLiveData = LiveEvent<Resource<List<ParticipantExtendDto>>>()
    val registerDeviceLiveData = LiveEvent<Resource<DeviceDto>>()
    /**
     * Both OGPS streams carry a String result rather than a parsed object.
     */
    val registeredDeviceOnGpsRegistrationLiveData = LiveEvent<Resource<String>>()
    val updatedParticipantLiveData = LiveEvent<Resource<String>>()
    val controlPointsSettingsLiveData = LiveEvent<Resource<ControlPointsSettings>>()
    val gpsSettingsLiveData = LiveEvent<Resource<GpsSettings>>()
    val punchAlgorithmLiveData = LiveEvent<Resource<PunchAlgorithm>>()

    /**
     * Participants are requested for one event day, identified by eventId and dayId, both passed
     * as strings.
     */
    fun getParticipants(eventId: String, dayId: String) {
        participantsLiveData.updateData(
            repository.getParticipants(eventId, dayId)
        )
    }

    /**
     * Returns the settings row straight from the database, on the calling thread.
     */
    fun getUserSettings(): UserSettingsEntity {
        return databaseManager.getUserSettings()
    }

    /**
     * Makes the same call as saveSettings; both hand the whole entity to updateSettings.
     */
    fun updateUserSettings(userSettingsEntity: UserSettingsEntity) {
        databaseManager.updateSettings(userSettingsEntity)
    }

    fun getParticipant(id: Long): ParticipantEntity {
        return databaseManager.getParticipantById(id)
    }

    fun registerDevice(participantId: String, newDevice: DeviceDto) {
        registerDeviceLiveData.updateData(
            repository.registerDevice(participantId, newDevice)
        )
    }

    /**
     * Registers on the OGPS service using the event id, first and last name, and secret; the reply
     * goes to registeredDeviceOnGpsRegistrationLiveData.
     */
    fun registerDeviceOnOGPS(eventId: Long, firstName: String, lastName: String, secret: String) {
        registeredDeviceOnGpsRegistrationLiveData.updateData(
            ogpsRepository.registerDevice(
                eventId,
                firstName,
                lastName,
                secret
            )
        )
    }

    fun getControlPointsSettings(id: String) {
        controlPointsSettingsLiveData.updateData(
            repository.getControlPointsSettings(id)
        )
    }

    fun getPunchAlgorithm(id: String) {
        punchAlgorithmLiveData.updateData(
            repository.getPunchAlgorithm(id)
        )
    }

    fun getGpsSettings(id: String) {
        gpsSettingsLiveData.updateData(
            repository.getGpsSettings(id)
        )
    }

    /**
     * Sends the participant's start, bib and nickname along with the identifying fields used in
     * registerDeviceOnOGPS; the reply lands in updatedParticipantLiveData.
     */
    fun updateParticipantOnOGPS(
        eventId: Long,
        firstName: String,
        lastName: String,
        secret: String,
        start: String,
        bib: String,
        nickname: String
    ) {
        updatedParticipantLiveData.updateData(
            ogpsRepository.updateParticipant(
                eventId,
                firstName,
                lastName,
                secret,
                start,
                bib,
                nickname
            )
        )
    }

    /**
     * Calls createEvent with an OGPSCenterEventEntity, unlike the EventEntity passed by
     * EventsViewModel.
     */
    fun saveOGPSEvent(ogpsEntity: OGPSCenterEventEntity) {
        databaseManager.createEvent(ogpsEntity)
    }

    /**
     * Copies the DTO into a DeviceEntity tied to the given event and day. A DTO id of 42 is stored
     * as 42, and a null id is stored as 0.
     */
    fun saveDevice(deviceDto: DeviceDto, eventId: Long, dayId: Long) {
        databaseManager.createDevice(
            DeviceEntity(
                deviceDto.id?.toLong() ?: 0,
                eventId,
                dayId,
                deviceDto.imaginaryId,
                deviceDto.deviceInfo,
                deviceDto.createdDate,
                deviceDto.lastActiveTime
            )
        )
    }

    fun saveSettings(userSettingsEntity: UserSettingsEntity) {
        databaseManager.updateSettings(userSettingsEntity)
    }

    fun saveParticipant(participantEntity: ParticipantEntity) {
        databaseManager.addParticipant(participantEntity)
    }

    fun saveControlPointsSettings(controlPointsSettings: ControlPointsSettings) {
        databaseManager.createControlPointsSettings(controlPointsSettings)
    }

    fun savePunchAlgorithm(punchAlgorithm: PunchAlgorithm) {
        databaseManager.createPunchAlgorithm(punchAlgorithm)
    }

    fun saveGpsSettings(gpsSettings: GpsSettings) {
        databaseManager.createGpsSettings(gpsSettings)
    }

}

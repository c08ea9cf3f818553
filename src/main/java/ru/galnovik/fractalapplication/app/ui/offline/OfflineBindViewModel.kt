/*
 * Drives a step-by-step bind of an offline session to a participant. The user picks an event, then
 * an event day, then a participant, or supplies the ids directly. A device is then registered, and
 * the optional control-point settings, punch algorithm and GPS settings are fetched and stored
 * through DatabaseManager before the session's data is uploaded. Each repository call is handed to
 * updateData together with the LiveEvent it targets. The screen must call back the matching on…
 * method, which starts the next stage, so the pending fields carry the request and device between
 * these callbacks.
 */
package ru.galnovik.fractalapplication.app.ui.offline

import com.hadilq.liveevent.LiveEvent
import javax.inject.Inject
import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.ui.base.BaseViewModel
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.models.ControlPointsSettingsEntity
import ru.galnovik.fractalapplication.data.network.responses.AddPunchServerResponse
import ru.galnovik.fractalapplication.data.network.responses.BaseResponse
import ru.galnovik.fractalapplication.data.offline.OfflineBindRequest
import ru.galnovik.fractalapplication.data.offline.OfflineSessionBindUploadUseCase
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.data.utils.updateData
import ru.galnovik.fractalapplication.domain.entities.devices.DeviceDto
import ru.galnovik.fractalapplication.domain.entities.event_days.EventDay
import ru.galnovik.fractalapplication.domain.entities.events.Event
import ru.galnovik.fractalapplication.domain.entities.participants.ParticipantExtendDto
import ru.galnovik.fractalapplication.domain.entities.settings.control_points.ControlPointsSettings
import ru.galnovik.fractalapplication.domain.entities.settings.gps.GpsSettings
import ru.galnovik.fractalapplication.domain.entities.settings.punch_algorithms.PunchAlgorithm

class OfflineBindViewModel @Inject constructor(
    val repository: FractalRepository,
    val databaseManager: DatabaseManager
) : BaseViewModel() {

    /**
     * Wizard position used by goBack; EVENT is the first screen, and going back from it is left to
     * the caller.
     */
    enum class Step {
        EVENT,
        EVENT_DAY,
        PARTICIPANT
    }

    val eventsLiveData = LiveEvent<Resource<List<Event>>>()
    val eventDaysLiveData = LiveEvent<Resource<List<EventDay>>>()
    val participantsLiveData = LiveEvent<Resource<List<ParticipantExtendDto>>>()
    val registerDeviceLiveData = LiveEvent<Resource<DeviceDto>>()
    val controlPointsSettingsLiveData = LiveEvent<Resource<ControlPointsSettings>>()
    val punchAlgorithmLiveData = LiveEvent<Resource<PunchAlgorithm>>()
    val gpsSettingsLiveData = LiveEvent<Resource<GpsSettings>>()
    val uploadGpsPointsLiveData = LiveEvent<Resource<BaseResponse>>()
    val uploadPunchesLiveData = LiveEvent<Resource<AddPunchServerResponse>>()
    /**
     * Carries Android string resource ids, not text.
     */
    val messageLiveData = LiveEvent<Int>()
    /**
     * Fires once every upload started by uploadPayload has completed, or immediately when there
     * was nothing to upload.
     */
    val bindFinishedLiveData = LiveEvent<Unit>()

    var step: Step = Step.EVENT
        private set

    var sessionId: String = ""
        private set

    var selectedEvent: Event? = null
        private set

    var selectedEventDay: EventDay? = null
        private set

    /**
     * These lists are filled only through the onEventsLoaded, onEventDaysLoaded and
     * onParticipantsLoaded callbacks; the view model never reads its own LiveEvents.
     */
    var events: List<Event> = emptyList()
        private set

    var eventDays: List<EventDay> = emptyList()
        private set

    var participants: List<ParticipantExtendDto> = emptyList()
        private set

    /**
     * Built directly from the injected DatabaseManager rather than injected itself.
     */
    private val bindUploadUseCase = OfflineSessionBindUploadUseCase(databaseManager)
    /**
     * Set by selectParticipant or startManualBind; each later stage returns silently while it is
     * null.
     */
    private var pendingRequest: OfflineBindRequest? = null
    private var pendingDevice: DeviceDto? = null
    private var pendingControlPointsSettingsEntity: ControlPointsSettingsEntity? = null
    /**
     * Number of uploads still awaiting onUploadCompleted.
     */
    private var pendingUploadsCount = 0

    /**
     * Must run before any selection, because sessionId goes into the bind request and the device's
     * imaginaryId.
     */
    fun start(sessionId: String) {
        this.sessionId = sessionId
        loadEvents()
    }

    fun loadEvents() {
        step = Step.EVENT
        updateData(eventsLiveData, repository.getEvents())
    }

    fun onEventsLoaded(items: List<Event>) {
        events = items
    }

    fun selectEvent(event: Event) {
        selectedEvent = event
        step = Step.EVENT_DAY
        // goBack does not clear selectedEvent; picking another event simply overwrites it.
        updateData(eventDaysLiveData, repository.getEventDays(event.id))
    }

    fun onEventDaysLoaded(items: List<EventDay>) {
        eventDays = items
    }

    fun selectEventDay(eventDay: EventDay) {
        val event = selectedEvent ?: return
        selectedEventDay = eventDay
        step = Step.PARTICIPANT
        // A null day id is sent as an empty string rather than skipping the call.
        updateData(participantsLiveData, repository.getParticipants(event.id, eventDay.id ?: ""))
    }

    fun onParticipantsLoaded(items: List<ParticipantExtendDto>) {
        participants = items
    }

    fun selectParticipant(participant: ParticipantExtendDto) {
        val event = selectedEvent ?: return
        val eventDay = selectedEventDay ?: return
        // fromSelection yields either a request or an error; when both are absent, the generic
        // preparation-failed message is shown.
        val result = OfflineBindRequest.fromSelection(sessionId, event, eventDay, participant)
        val request = result.value
        if (request == null) {
            messageLiveData.value = result.error?.toMessageResId()
                ?: R.string.error_failed_to_prepare_offline_bind
            return
        }

        pendingRequest = request
        updateData(
            registerDeviceLiveData,
            repository.registerDevice(
                participantId = request.participantId.toString(),
                device = DeviceDto(imaginaryId = "offline-${request.sessionId}")
            )
        )
    }

    /**
     * Takes the ids as given and skips the error checks that fromSelection reports, then joins the
     * same registration chain.
     */
    fun startManualBind(
        eventId: Long,
        eventDayId: Long,
        participantId: Long,
        controlPointsSettingsId: Long
    ) {
        val request = OfflineBindRequest(
            sessionId = sessionId,
            eventId = eventId,
            eventDayId = eventDayId,
            participantId = participantId,
            controlPointsSettingsId = controlPointsSettingsId
        )
        pendingRequest = request
        updateData(
            registerDeviceLiveData,
            repository.registerDevice(
                participantId = participantId.toString(),
                device = DeviceDto(imaginaryId = "offline-${request.sessionId}")
            )
        )
    }

    fun onDeviceRegistered(device: DeviceDto) {
        // Stored before the request check so that bindAndUpload can find it later in the chain.
        pendingDevice = device
        val request = pendingRequest ?: return
        // A zero or negative id means no control-point settings, so that fetch is skipped.
        if (request.controlPointsSettingsId > 0) {
            updateData(
                controlPointsSettingsLiveData,
                repository.getControlPointsSettings(request.controlPointsSettingsId.toString())
            )
        } else {
            loadPunchAlgorithmOrGpsSettings()
        }
    }

    fun onControlPointsSettingsLoaded(settings: ControlPointsSettings) {
        // Saves the settings, then reads back the stored entity by numeric id; a missing or
        // non-numeric id, or a failing lookup, leaves the entity null and binding continues
        // without it.
        databaseManager.createControlPointsSettings(settings)
        pendingControlPointsSettingsEntity = settings.id
            ?.toLongOrNull()
            ?.let { settingsId ->
                try {
                    databaseManager.getControlPointsSettings(settingsId)
                } catch (e: Exception) {
                    null
                }
            }
        loadPunchAlgorithmOrGpsSettings()
    }

    fun onPunchAlgorithmLoaded(punchAlgorithm: PunchAlgorithm) {
        databaseManager.createPunchAlgorithm(punchAlgorithm)
        // Stored locally before moving on to the GPS stage.
        loadGpsSettingsOrBind()
    }

    fun onGpsSettingsLoaded(gpsSettings: GpsSettings) {
        databaseManager.createGpsSettings(gpsSettings)
        bindAndUpload()
    }

    fun onUploadCompleted() {
        // The "<= 0" test also fires the finished event if completions outnumber started uploads.
        pendingUploadsCount -= 1
        if (pendingUploadsCount <= 0) {
            bindFinishedLiveData.value = Unit
        }
    }

    fun onUploadFailed() {
        // Clears the counter without firing the finished event; a completion arriving afterwards
        // takes the count to -1, which still fires it.
        pendingUploadsCount = 0
    }

    /**
     * Returns false on the first screen so the caller can handle back itself; selections made
     * earlier stay set.
     */
    fun goBack(): Boolean {
        return when (step) {
            Step.EVENT -> false
            Step.EVENT_DAY -> {
                step = Step.EVENT
                true
            }
            Step.PARTICIPANT -> {
                step = Step.EVENT_DAY
                true
            }
        }
    }

    /**
     * The fixed stage order is punch algorithm, then GPS settings, then bind; a blank id skips its
     * stage.
     */
    private fun loadPunchAlgorithmOrGpsSettings() {
        val request = pendingRequest ?: return
        if (request.punchAlgorithmId.isNotBlank()) {
            updateData(punchAlgorithmLiveData, repository.getPunchAlgorithm(request.punchAlgorithmId))
        } else {
            loadGpsSettingsOrBind()
        }
    }

    private fun loadGpsSettingsOrBind() {
        val request = pendingRequest ?: return
        if (request.gpsSettingsId.isNotBlank()) {
            updateData(gpsSettingsLiveData, repository.getGpsSettings(request.gpsSettingsId))
        } else {
            bindAndUpload()
        }
    }

    private fun bindAndUpload() {
        val request = pendingRequest ?: return
        val device = pendingDevice ?: return
        // The control-points entity may be null when no settings were loaded or the lookup failed.
        when (
            val result = bindUploadUseCase.bindRegisteredDevice(
                request = request,
                device = device,
                controlPointsSettings = pendingControlPointsSettingsEntity
            )
        ) {
            is OfflineSessionBindUploadUseCase.Result.Success -> {
                uploadPayload(result.payload)
                // Set after uploads start; with an empty payload, bindFinishedLiveData has already
                // fired by this point.
                messageLiveData.value = R.string.msg_offline_session_bound_upload_started
            }
            is OfflineSessionBindUploadUseCase.Result.Error -> {
                messageLiveData.value = result.reason.toMessageResId()
            }
        }
    }

    private fun uploadPayload(payload: OfflineSessionBindUploadUseCase.UploadPayload) {
        // Reset before counting, e.g. GPS points and punches both present give 2, so finishing
        // waits for two completions.
        pendingUploadsCount = 0
        if (payload.gpsPoints.isNotEmpty()) {
            pendingUploadsCount += 1
            updateData(
                uploadGpsPointsLiveData,
                repository.uploadGpsPoints(payload.deviceId.toString(), payload.gpsPoints)
            )
        }
        if (payload.punches.isNotEmpty()) {
            pendingUploadsCount += 1
            updateData(
                uploadPunchesLiveData,
                repository.uploadPunches(payload.deviceId.toString(), payload.punches)
            )
        }

        // Nothing was queued, so the bind is complete at once.
        if (pendingUploadsCount == 0) {
            bindFinishedLiveData.value = Unit
        }

        // Warns that raw beacon data was collected without control-point settings to match it
        // against.
        if (payload.hasRawBeaconsWithoutSettings) {
            messageLiveData.value = R.string.msg_raw_ble_no_control_points
        }
    }

    /**
     * An exhaustive when over the enum, so a new Error value will not compile until it has a
     * message here.
     */
    private fun OfflineBindRequest.Error.toMessageResId(): Int {
        return when (this) {
            OfflineBindRequest.Error.INVALID_EVENT_ID -> R.string.error_invalid_event_id
            OfflineBindRequest.Error.INVALID_EVENT_DAY_ID -> R.string.error_invalid_event_day_id
            OfflineBindRequest.Error.INVALID_PARTICIPANT_ID -> R.string.error_invalid_participant_id
        }
    }

    private fun OfflineSessionBindUploadUseCase.ErrorReason.toMessageResId(): Int {
        return when (this) {
            OfflineSessionBindUploadUseCase.ErrorReason.SESSION_NOT_BOUND ->
                R.string.error_bind_session_before_upload
            OfflineSessionBindUploadUseCase.ErrorReason.OFFLINE_SESSION_NOT_FOUND ->
                R.string.error_offline_session_not_found
            OfflineSessionBindUploadUseCase.ErrorReason.REGISTERED_DEVICE_ID_MISSING ->
                R.string.error_registered_device_has_no_numeric_id
        }
    }
}

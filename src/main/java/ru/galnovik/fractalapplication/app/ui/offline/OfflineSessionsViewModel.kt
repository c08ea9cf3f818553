/*
 * Lists offline recording sessions with per-session counts, and drives a chained flow that binds a
 * session to a device registered on the server and then uploads its GPS points and punches.
 * startBindAndUpload stores pendingBind and requests device registration. Calling
 * onDeviceRegistered with the result resolves control point settings from the local database when
 * possible. Otherwise it fetches them through controlPointsSettingsLiveData and continues in
 * onControlPointsSettingsLoaded. Both paths end in bindAndUploadRegisteredDevice, which depends on
 * pendingBind and pendingDevice still holding the values from the current flow.
 */
package ru.galnovik.fractalapplication.app.ui.offline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.hadilq.liveevent.LiveEvent

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.galnovik.fractalapplication.R
import ru.galnovik.fractalapplication.app.ui.base.BaseViewModel
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.models.ControlPointsSettingsEntity
import ru.galnovik.fractalapplication.data.database.models.OfflineSessionEntity
import ru.galnovik.fractalapplication.data.network.responses.AddPunchServerResponse
import ru.galnovik.fractalapplication.data.network.responses.BaseResponse
import ru.galnovik.fractalapplication.data.offline.OfflineBindRequest
import ru.galnovik.fractalapplication.data.offline.OfflineSessionBindUploadUseCase
import ru.galnovik.fractalapplication.data.offline.OfflineSessionStatus
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.data.utils.updateData
import ru.galnovik.fractalapplication.domain.entities.devices.DeviceDto
import ru.galnovik.fractalapplication.domain.entities.settings.control_points.ControlPointsSettings

class OfflineSessionsViewModel @Inject constructor(
    val repository: FractalRepository,
    val databaseManager: DatabaseManager
) : BaseViewModel() {

    /**
     * One list row: the session plus three counts, each taken as the size of a separate database
     * query result.
     */
    data class OfflineSessionListItem(
        val session: OfflineSessionEntity,
        val gpsPointsCount: Int,
        val rawBeaconsCount: Int,
        val unmatchedRawBeaconsCount: Int
    )

    /**
     * Only assigned on the main dispatcher inside loadSessions, so observers always receive a full
     * list rather than partial updates.
     */
    private val _sessionsLiveData = MutableLiveData<List<OfflineSessionListItem>>()
    val sessionsLiveData: LiveData<List<OfflineSessionListItem>> = _sessionsLiveData

    /**
     * These are LiveEvent instances, so each result or message resource id is delivered once
     * rather than replayed to new observers.
     */
    val registerDeviceLiveData = LiveEvent<Resource<DeviceDto>>()
    val controlPointsSettingsLiveData = LiveEvent<Resource<ControlPointsSettings>>()
    val uploadGpsPointsLiveData = LiveEvent<Resource<BaseResponse>>()
    val uploadPunchesLiveData = LiveEvent<Resource<AddPunchServerResponse>>()
    val messageLiveData = LiveEvent<Int>()

    /**
     * Set only by startBindAndUpload and never reset here, so it keeps the last request until the
     * next bind starts.
     */
    var pendingBind: OfflineBindRequest? = null
        private set
    /**
     * Holds the registered device across the asynchronous settings fetch so
     * onControlPointsSettingsLoaded can resume the bind.
     */
    private var pendingDevice: DeviceDto? = null

    private val bindUploadUseCase = OfflineSessionBindUploadUseCase(databaseManager)

    fun loadSessions() {
        // Queries run on the IO dispatcher; with N sessions this issues 1 + 3N database reads.
        CoroutineScope(Dispatchers.IO).launch {
            val items = databaseManager.getOfflineSessions().map { session ->
                OfflineSessionListItem(
                    session = session,
                    gpsPointsCount = databaseManager.getGpsPointsByOfflineSession(session.id).size,
                    rawBeaconsCount = databaseManager.getRawBeaconsByOfflineSession(session.id).size,
                    unmatchedRawBeaconsCount = databaseManager.getUnmatchedRawBeaconsByOfflineSession(session.id).size
                )
            }
            // LiveData.value may only be set on the main thread, hence the switch to
            // Dispatchers.Main.
            CoroutineScope(Dispatchers.Main).launch {
                _sessionsLiveData.value = items
            }
        }
    }

    fun startBindAndUpload(
        sessionId: String,
        eventId: Long,
        eventDayId: Long,
        participantId: Long,
        controlPointsSettingsId: Long
    ) {
        // Stored before the network call because the later callbacks read the session, event,
        // participant and settings ids from it.
        pendingBind = OfflineBindRequest(
            sessionId = sessionId,
            eventId = eventId,
            eventDayId = eventDayId,
            participantId = participantId,
            controlPointsSettingsId = controlPointsSettingsId
        )
        // The device identifier is derived from the session, e.g. session "abc" registers as
        // "offline-abc" under the participant id given as a string.
        updateData(
            registerDeviceLiveData,
            repository.registerDevice(
                participantId.toString(),
                DeviceDto(
                    imaginaryId = "offline-$sessionId"
                )
            )
        )
    }

    fun onDeviceRegistered(device: DeviceDto) {
        pendingDevice = device
        // A missing pending request maps to -1, and any id of zero or below binds without control
        // point settings.
        val settingsId = pendingBind?.controlPointsSettingsId ?: -1L
        if (settingsId <= 0L) {
            bindAndUploadRegisteredDevice(device, controlPointsSettingsEntity = null)
            return
        }

        // A database exception is treated like a missing row and falls through to the server
        // fetch.
        val settingsEntity = try {
            databaseManager.getControlPointsSettings(settingsId)
        } catch (e: Exception) {
            null
        }
        if (settingsEntity != null) {
            bindAndUploadRegisteredDevice(device, settingsEntity)
            return
        }

        // The flow resumes only when onControlPointsSettingsLoaded is called with the fetched
        // settings.
        updateData(
            controlPointsSettingsLiveData,
            repository.getControlPointsSettings(settingsId.toString())
        )
    }

    fun onControlPointsSettingsLoaded(settings: ControlPointsSettings) {
        // Fetched settings are saved locally and then read back as an entity, because the use case
        // takes the entity type. A null or non-numeric id leaves settingsEntity null, and the bind
        // proceeds without settings.
        databaseManager.createControlPointsSettings(settings)
        val settingsEntity = settings.id?.toLongOrNull()
            ?.let {
                try {
                    databaseManager.getControlPointsSettings(it)
                } catch (e: Exception) {
                    null
                }
            }
        // Without a registered device the loaded settings are only cached and no bind happens.
        val device = pendingDevice ?: return
        bindAndUploadRegisteredDevice(device, settingsEntity)
    }

    private fun bindAndUploadRegisteredDevice(
        device: DeviceDto,
        controlPointsSettingsEntity: ControlPointsSettingsEntity?
    ) {
        // If pendingBind is null the whole method returns with no message.
        val bindResult = bindUploadUseCase.bindRegisteredDevice(
            request = pendingBind ?: return,
            device = device,
            controlPointsSettings = controlPointsSettingsEntity
        )
        when (bindResult) {
            is OfflineSessionBindUploadUseCase.Result.Success -> {
                // After a successful bind, uploads start, the user is notified and the list is
                // reloaded so the session's new state shows.
                uploadPayload(bindResult.payload)
                messageLiveData.value = R.string.msg_offline_session_bound_upload_started
                loadSessions()
            }
            is OfflineSessionBindUploadUseCase.Result.Error -> {
                messageLiveData.value = bindResult.reason.messageResId()
            }
            else -> Unit
        }
    }

    /**
     * Skips device registration and reuses the settings id recorded on the session; an id of zero
     * or below uploads without settings.
     */
    fun uploadAlreadyBoundSession(session: OfflineSessionEntity) {
        val settings = if (session.boundControlPointsSettingsId > 0L) {
            try {
                databaseManager.getControlPointsSettings(session.boundControlPointsSettingsId)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }

        // The use case decides whether the session is bound; if not, it yields an Error whose
        // reason maps to a message.
        when (val prepared = bindUploadUseCase.prepareUploadPayload(session, settings)) {
            is OfflineSessionBindUploadUseCase.Result.Success -> {
                uploadPayload(prepared.payload)
                messageLiveData.value = R.string.msg_offline_upload_started
            }
            is OfflineSessionBindUploadUseCase.Result.Error -> {
                messageLiveData.value = prepared.reason.messageResId()
            }
            else -> Unit
        }
    }

    fun uploadPayload(payload: OfflineSessionBindUploadUseCase.UploadPayload) {
        // GPS points and punches upload independently, each only when non-empty and each reporting
        // on its own LiveEvent; if both are empty, nothing is sent.
        if (payload.gpsPoints.isNotEmpty()) {
            updateData(
                uploadGpsPointsLiveData,
                repository.uploadGpsPoints(payload.deviceId.toString(), payload.gpsPoints)
            )
        }
        if (payload.punches.isNotEmpty()) {
            updateData(
                uploadPunchesLiveData,
                repository.uploadPunches(payload.deviceId.toString(), payload.punches)
            )
        }
        // Warns that raw beacon readings could not be turned into punches because no control point
        // settings were available.
        if (payload.hasRawBeaconsWithoutSettings) {
            messageLiveData.value = R.string.msg_raw_ble_no_control_points
        }
    }

    fun markUploaded(session: OfflineSessionEntity) {
        // copy keeps every other field and sets the upload time in epoch milliseconds before
        // persisting and refreshing the list.
        databaseManager.updateOfflineSession(
            session.copy(
                status = OfflineSessionStatus.UPLOADED,
                uploadedAt = System.currentTimeMillis()
            )
        )
        loadSessions()
    }

    private fun OfflineSessionBindUploadUseCase.ErrorReason.messageResId(): Int {
        // The when has no else branch, so adding an ErrorReason value without a mapping here fails
        // to compile.
        return when (this) {
            OfflineSessionBindUploadUseCase.ErrorReason.REGISTERED_DEVICE_ID_MISSING ->
                R.string.error_registered_device_has_no_numeric_id
            OfflineSessionBindUploadUseCase.ErrorReason.OFFLINE_SESSION_NOT_FOUND ->
                R.string.error_offline_session_not_found
            OfflineSessionBindUploadUseCase.ErrorReason.SESSION_NOT_BOUND ->
                R.string.error_bind_session_before_upload
        }
    }
}

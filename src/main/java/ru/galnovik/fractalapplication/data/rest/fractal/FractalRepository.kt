/*
 * Wraps each call on the injected FractalEndpoints in the same two-layer pattern:
 * performGetOperation builds the LiveData of Resource that the caller observes, and the getResult
 * block inside it runs exactly one endpoint call. No method caches, retries or combines results.
 * Each call hands performGetOperation a fresh block. Reads and writes (update, registration and
 * uploads) share this pattern, so callers handle every outcome through the same Resource wrapper.
 */
package ru.galnovik.fractalapplication.data.rest.fractal

import androidx.lifecycle.LiveData
import javax.inject.Inject
import ru.galnovik.fractalapplication.data.database.models.DeviceState
import ru.galnovik.fractalapplication.data.network.UploadGpsPoint
import ru.galnovik.fractalapplication.data.network.responses.AddLogsServerResponse
import ru.galnovik.fractalapplication.data.network.responses.AddPunchServerResponse
import ru.galnovik.fractalapplication.data.network.responses.BaseResponse
import ru.galnovik.fractalapplication.data.rest.IRepository
import ru.galnovik.fractalapplication.data.utils.performGetOperation
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.domain.entities.devices.DeviceDto
import ru.galnovik.fractalapplication.domain.entities.devices.PunchDto
import ru.galnovik.fractalapplication.domain.entities.event_days.EventDay
import ru.galnovik.fractalapplication.domain.entities.events.Event
import ru.galnovik.fractalapplication.domain.entities.participants.Participant
import ru.galnovik.fractalapplication.domain.entities.participants.ParticipantExtendDto
import ru.galnovik.fractalapplication.domain.entities.settings.SettingsDto
import ru.galnovik.fractalapplication.domain.entities.settings.control_points.ControlPointsSettings
import ru.galnovik.fractalapplication.domain.entities.settings.gps.GpsSettings
import ru.galnovik.fractalapplication.domain.entities.settings.punch_algorithms.PunchAlgorithm
import ru.galnovik.fractalapplication.domain.entities.teamsAndGroups.TeamsAndGroups
import ru.galnovik.fractalapplication.domain.models.AppInfo

/**
 * api is internal rather than private, so other code in the same module can reach the endpoints
 * directly and bypass the Resource wrapping.
 */
class FractalRepository @Inject constructor(
    internal val api: FractalEndpoints
) : IRepository() {
    /**
     * Takes no filter; the full event list arrives as one Resource.
     */
    fun getEvents(): LiveData<Resource<List<Event>>> {
        return performGetOperation {
            getResult { api.getEvents() }
        }
    }

    /**
     * The event id is passed through unchanged; no blank or format check happens here.
     */
    fun getEventDays(eventId: String): LiveData<Resource<List<EventDay>>> {
        return performGetOperation {
            getResult { api.getEventDays(eventId) }
        }
    }

    fun getEvent(eventId: String): LiveData<Resource<Event>> {
        return performGetOperation {
            getResult { api.getEvent(eventId) }
        }
    }

    /**
     * Fetches the plain Participant form, unlike getParticipants, which yields the extended form.
     */
    fun getParticipant(id: String): LiveData<Resource<Participant>> {
        return performGetOperation {
            getResult { api.getParticipant(id) }
        }
    }

    /**
     * Both ids are required, so the list is scoped to one day of one event rather than the whole
     * event.
     */
    fun getParticipants(
        eventId: String,
        dayId: String
    ): LiveData<Resource<List<ParticipantExtendDto>>> {
        return performGetOperation {
            getResult { api.getEventParticipants(eventId, dayId) }
        }
    }

    /**
     * Although it changes data, it goes through the same get wrapper, so the server's copy of the
     * updated Participant comes back inside the Resource.
     */
    fun updateParticipant(
        participantId: String,
        participant: Participant
    ): LiveData<Resource<Participant>> {
        return performGetOperation {
            println("SEND1")
            getResult {
                println("SEND")
                api.updateParticipant(participantId, participant)
            }
        }
    }

    /**
     * Reads app-version info from the server; nothing here compares it with the installed version.
     */
    fun getLastVersion(): LiveData<Resource<AppInfo>> {
        return performGetOperation {
            getResult { api.getLastAppVersion() }
        }
    }

    /**
     * Registers the device under the given participant and returns the server's DeviceDto.
     */
    fun registerDevice(participantId: String, device: DeviceDto): LiveData<Resource<DeviceDto>> {
        return performGetOperation {
            getResult { api.registerDevice(participantId, device) }
        }
    }

    /**
     * The whole punch list goes to the endpoint in one call for the given device. It
     * neither checks for an empty list nor splits a large one.
     */
    fun uploadPunches(
        deviceId: String,
        punches: List<PunchDto>
    ): LiveData<Resource<AddPunchServerResponse>> {
        return performGetOperation {
            getResult { api.uploadPunches(deviceId, punches) }
        }
    }

    /**
     * As with punches, the whole point list goes to the endpoint in one call, with no empty check
     * or batching here.
     */
    fun uploadGpsPoints(
        deviceId: String,
        gpsPoints: List<UploadGpsPoint>
    ): LiveData<Resource<BaseResponse>> {
        return performGetOperation {
            getResult { api.uploadGpsPoints(deviceId, gpsPoints) }
        }
    }

    /**
     * A single DeviceState is sent, yet the reply is typed as a list of log responses.
     */
    fun uploadStates(
        deviceId: String,
        states: DeviceState
    ): LiveData<Resource<List<AddLogsServerResponse>>> {
        return performGetOperation {
            getResult { api.uploadStates(deviceId, states) }
        }
    }

    /**
     * This method and the two below each take one id and map to exactly one settings endpoint.
     */
    fun getControlPointsSettings(
        id: String
    ): LiveData<Resource<ControlPointsSettings>> {
        return performGetOperation {
            getResult { api.getControlPointsSettings(id) }
        }
    }

    fun getGpsSettings(
        id: String
    ): LiveData<Resource<GpsSettings>> {
        return performGetOperation {
            getResult { api.getGpsSettings(id) }
        }
    }

    fun getPunchAlgorithm(
        id: String
    ): LiveData<Resource<PunchAlgorithm>> {
        return performGetOperation {
            getResult { api.getPunchAlgorithm(id) }
        }
    }

    /**
     * Unlike the single-id settings getters, this one needs both a format id and a group id to
     * pick the settings.
     */
    fun getSettings(
        formatId: String,
        groupId: String
    ): LiveData<Resource<SettingsDto>> {
        return performGetOperation {
            getResult { api.getSettings(formatId, groupId) }
        }
    }

    /**
     * Like getParticipants, this is scoped by event id and day id.
     */
    fun getTeamsAndGroups(
        eventId: String,
        dayId: String
    ): LiveData<Resource<TeamsAndGroups>> {
        return performGetOperation {
            getResult { api.getTeamsAndGroups(eventId, dayId) }
        }
    }
}

/*
 * Backs a results screen. It builds web addresses for the current event's results table and for
 * the participant's own result. It loads control-point, punch-algorithm and settings data from
 * FractalRepository into LiveEvent fields, and it uploads the current device's distinct punches.
 * Each method reads the user settings again from DatabaseManager, so it uses whatever event,
 * participant and device are current when it is called. The two throttled loaders keep separate
 * last-call timestamps.
 */
package ru.galnovik.fractalapplication.app.viewmodels

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.hadilq.liveevent.LiveEvent

import javax.inject.Inject

import org.joda.time.Instant

import ru.galnovik.fractalapplication.app.ui.base.BaseViewModel
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.models.PunchEntity
import ru.galnovik.fractalapplication.data.entities.ogps.upload_punches.UploadPunchToOgpsRequest
import ru.galnovik.fractalapplication.data.network.responses.AddPunchServerResponse
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository
import ru.galnovik.fractalapplication.data.rest.ogps.OGPSCenterRepository
import ru.galnovik.fractalapplication.data.serializers.UploadPunchToOgpsRequestSerializer
import ru.galnovik.fractalapplication.data.settings.SettingsRepository
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.data.utils.updateData
import ru.galnovik.fractalapplication.domain.entities.devices.PunchDto
import ru.galnovik.fractalapplication.domain.entities.settings.SettingsDto
import ru.galnovik.fractalapplication.domain.entities.settings.control_points.ControlPointsSettings
import ru.galnovik.fractalapplication.domain.entities.settings.gps.GpsSettings
import ru.galnovik.fractalapplication.domain.entities.settings.punch_algorithms.PunchAlgorithm

class ResultsViewModel @Inject constructor(
    val repository: FractalRepository,
    val ogpsCenterRepository: OGPSCenterRepository,
    val databaseManager: DatabaseManager,
    val settings: SettingsRepository
) : BaseViewModel() {
    /**
     * Receives the repository result passed on by uploadPunches through updateData; as a
     * LiveEvent, each value is meant to be handled once rather than replayed.
     */
    val uploadPunchesLiveData = LiveEvent<Resource<AddPunchServerResponse>>()
    val uploadOgpsPunchesLiveData = LiveEvent<Resource<String>>()

    /**
     * Uses UploadPunchToOgpsRequestSerializer whenever this instance serializes an UploadPunchToOgpsRequest.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(UploadPunchToOgpsRequest::class.java, UploadPunchToOgpsRequestSerializer())
        .create()

    /**
     * Epoch-millisecond time of the last control-points request that was actually sent; because it
     * starts at 0, the first call goes through.
     */
    private var lastGetControlPointsSettingsCallTime: Long = 0
    val controlPointsSettingsLiveData = LiveEvent<Resource<ControlPointsSettings>>()
    val gpsSettingsLiveData = LiveEvent<Resource<GpsSettings>>()
    private var lastGetPunchAlgorithmCallTime: Long = 0
    val punchAlgorithmLiveData = LiveEvent<Resource<PunchAlgorithm>>()
    val settingsLiveData = LiveEvent<Resource<SettingsDto>>()

    fun getUserSettings() = databaseManager.getUserSettings()

    /**
     * Puts the current event id and event-day id from user settings into the results-table path.
     */
    fun getResultsUrl(): String{
        val s = databaseManager.getUserSettings()
        return "https://fractal.example/events/${s.currentEventId}/days/${s.currentEventDayId}/results-table"
    }

    fun getSelfResult(): String {
        val s = databaseManager.getUserSettings()
        // The start time comes from looking up the current participant; if none is found, the safe
        // call gives null and the string template writes the text null into the query.
        return "https://fractal.example/devices/${s.currentParticipantId}?controlPointsSettingsId=${s.currentControlPointsSettingsId}&controlStartTime=${databaseManager.getParticipantById(s.currentParticipantId)?.startTime}"
    }

    fun getEventInfo(eventId: Long) = databaseManager.getEventByIdAsLiveData(eventId)

    fun getControlPointsSettings(id: String) {
        val currentTime = System.currentTimeMillis()
        // Requests are throttled to one per 3 seconds
        if (currentTime - lastGetControlPointsSettingsCallTime > 3_000) {
            val liveData = repository.getControlPointsSettings(id)
            updateData(controlPointsSettingsLiveData, liveData)
            lastGetControlPointsSettingsCallTime = currentTime
        }
    }

    fun getPunchAlgorithm(id: String) {
        val currentTime = System.currentTimeMillis()
        // Requests are throttled to one per 3 seconds
        if (currentTime - lastGetPunchAlgorithmCallTime > 3_000) {
            val liveData = repository.getPunchAlgorithm(id)
            updateData(punchAlgorithmLiveData, liveData)
            lastGetPunchAlgorithmCallTime = currentTime
        }
    }

    fun getSettings(formatId: String, groupId: String) {
        // Unlike the two loaders above, this request has no throttle.
        val liveData = repository.getSettings(formatId, groupId)
        updateData(settingsLiveData, liveData)
    }

    fun getCurrentParticipant() = databaseManager.getParticipantById(databaseManager.getUserSettings().currentParticipantId)

    fun createPunch(punch: PunchEntity) {
        val s = databaseManager.getUserSettings()
        val punch = databaseManager.getPunchesByDeviceId(s.currentDeviceId).find {
            it.minor == it.minor
        }
    }

    fun uploadPunches() {
        val s = databaseManager.getUserSettings()
        val punches = databaseManager.getDistinctPunchesByDeviceId(s.currentDeviceId)
        val el = punches.find {
            it.minor == 0
        }
        // Nothing is uploaded while any punch has minor 0
        if (el != null) return
        // Each stored punch becomes a PunchDto. Its time passes through Joda Instant, whose
        // toString gives ISO-8601 text, and its id gets a prefix, so id 42 becomes qr-42.
        val liveData = repository.uploadPunches(s.currentDeviceId.toString(), punches.map { newPunch ->
            PunchDto(newPunch.uuid, newPunch.major, newPunch.minor, Instant(newPunch.time).toString(), newPunch.location, "qr-${newPunch.id}", newPunch.isDuplicatePunch)
        }.toList())
        updateData(uploadPunchesLiveData, liveData)
    }
}

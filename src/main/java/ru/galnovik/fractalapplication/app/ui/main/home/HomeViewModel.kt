/*
 * Reads user settings, participants and events from the local database and builds result-page URLs
 * from them. It also fetches remote control-point, punch-algorithm, GPS and general settings,
 * saves settings locally, and uploads the current device's punches to two servers. Each fetch or
 * upload passes the repository's LiveData, with one of the LiveEvent fields the screen observes,
 * to updateData. Three of the fetches skip calls that come within 3000 ms of their last accepted
 * call. Both uploads read the user settings first, because currentDeviceId selects which distinct
 * punches are sent.
 */
package ru.galnovik.fractalapplication.app.ui.main.home

import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.hadilq.liveevent.LiveEvent
import java.util.TimeZone
import javax.inject.Inject
import org.joda.time.Instant
import ru.galnovik.fractalapplication.app.ui.base.BaseViewModel
import ru.galnovik.fractalapplication.data.database.DatabaseManager
import ru.galnovik.fractalapplication.data.database.models.EventEntity
import ru.galnovik.fractalapplication.data.database.models.ParticipantEntity
import ru.galnovik.fractalapplication.data.database.models.UserSettingsEntity
import ru.galnovik.fractalapplication.data.entities.ogps.upload_punches.UploadPunchToOgpsRequest
import ru.galnovik.fractalapplication.data.network.responses.AddPunchServerResponse
import ru.galnovik.fractalapplication.data.rest.fractal.FractalRepository
import ru.galnovik.fractalapplication.data.rest.ogps.OGPSCenterRepository
import ru.galnovik.fractalapplication.data.serializers.UploadPunchToOgpsRequestSerializer
import ru.galnovik.fractalapplication.data.settings.SettingsRepository
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.data.utils.associatePunchToSettings
import ru.galnovik.fractalapplication.data.utils.convertMillisToTime
import ru.galnovik.fractalapplication.data.utils.updateData
import ru.galnovik.fractalapplication.domain.entities.devices.PunchDto
import ru.galnovik.fractalapplication.domain.entities.settings.SettingsDto
import ru.galnovik.fractalapplication.domain.entities.settings.control_points.ControlPointsSettings
import ru.galnovik.fractalapplication.domain.entities.settings.gps.GpsSettings
import ru.galnovik.fractalapplication.domain.entities.settings.punch_algorithms.PunchAlgorithm

class HomeViewModel @Inject constructor(
    val repository: FractalRepository,
    val ogpsCenterRepository: OGPSCenterRepository,
    val databaseManager: DatabaseManager,
    val settings: SettingsRepository
) :
    BaseViewModel() {


    /**
     * Receives the response of uploadPunches; it gets no new value when uploadPunches returns
     * early.
     */
    val uploadPunchesLiveData = LiveEvent<Resource<AddPunchServerResponse>>()
    /**
     * Receives the response of uploadPunchesToOgps.
     */
    val uploadOgpsPunchesLiveData = LiveEvent<Resource<String>>()

    /**
     * UploadPunchToOgpsRequest is serialized only through UploadPunchToOgpsRequestSerializer, so the JSON shape
     * sent to the server is set there and not by the field names.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(UploadPunchToOgpsRequest::class.java, UploadPunchToOgpsRequestSerializer())
        .create()

    /**
     * Queries the database on every call rather than caching, so the URL builders and uploads see
     * settings saved by saveSettings.
     */
    fun getUserSettings() = databaseManager.getUserSettings()

    /**
     * Builds the results-table URL from the current event id and event day id in the stored
     * settings.
     */
    fun getResultsUrl() = with(getUserSettings()) {
        "https://results.example/events/${this.currentEventId}/days/${this.currentEventDayId}/results-table"
    }

    /**
     * When no participant matches currentParticipantId, participant is null and the template
     * writes the text "null" as controlStartTime.
     */
    fun getSelfResult() = with(getUserSettings()) {
        val participant = databaseManager.getParticipantById(this.currentParticipantId)
        "https://results.example/devices/${this.currentParticipantId}?controlPointsSettingsId=${this.currentControlPointsSettingsId}&controlStartTime=${participant?.startTime}"
    }


    fun getEventInfo(eventId: Long): LiveData<EventEntity> = databaseManager.getEventByIdAsLiveData(eventId)

    fun isCurrentEventActually(): Boolean {
        return true
    }

    val controlPointsSettingsLiveData = LiveEvent<Resource<ControlPointsSettings>>()
    /**
     * Holds the time of the last accepted call and starts at 0, so the first call always passes
     * the check below.
     */
    private var lastGetControlPointsSettingsCallTime = 0L

    /**
     * Throttles requests by time. For example, if a call at t=10000 is accepted, a call at 12500
     * (difference 2500) is skipped and a call at 13001 is accepted. Skipped calls do not move the
     * timestamp, so a steady stream of calls still gets one request through every 3000 ms.
     */
    fun getControlPointsSettings(id: String) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastGetControlPointsSettingsCallTime > 3000) {
            val liveData = repository.getControlPointsSettings(id)
            updateData(controlPointsSettingsLiveData, liveData)
            lastGetControlPointsSettingsCallTime = currentTime
        }
    }


    val punchAlgorithmLiveData = LiveEvent<Resource<PunchAlgorithm>>()
    private var lastGetPunchAlgorithmCallTime = 0L

    /**
     * Uses the same 3000 ms throttle as getControlPointsSettings, with its own timestamp, so the
     * two throttles never block each other.
     */
    fun getPunchAlgorithm(id: String) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastGetPunchAlgorithmCallTime > 3000) {
            val liveData = repository.getPunchAlgorithm(id)
            updateData(punchAlgorithmLiveData, liveData)
            lastGetPunchAlgorithmCallTime = currentTime
        }
    }

    val gpsSettingsLiveData = LiveEvent<Resource<GpsSettings>>()
    private var lastGetGpsSettingsCallTime = 0L
    /**
     * Uses the same 3000 ms throttle pattern with a separate timestamp for GPS settings.
     */
    fun getGpsSettings(id: String) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastGetGpsSettingsCallTime > 3000) {
            val liveData = repository.getGpsSettings(id)
            updateData(gpsSettingsLiveData, liveData)
            lastGetGpsSettingsCallTime = currentTime
        }
    }

    fun saveSettings(userSettingsEntity: UserSettingsEntity) {
        databaseManager.updateSettings(userSettingsEntity)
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

    val settingsLiveData = LiveEvent<Resource<SettingsDto>>()
    /**
     * Unlike the three fetches above, this has no throttle, so every call starts a new request.
     */
    fun getSettings(formatId: String, groupId: String) {
        val liveData = repository.getSettings(formatId, groupId)
        updateData(settingsLiveData, liveData)
    }

    /**
     * Returns null when no participant matches the current participant id.
     */
    fun getCurrentParticipant(): ParticipantEntity? {
        return databaseManager.getParticipantById(databaseManager.getUserSettings().currentParticipantId)
    }

    /**
     * Uploads all distinct punches of the current device. If any punch has minor 0, the method
     * returns before building the list, so nothing is sent.
     */
    fun uploadPunches() {
        val userSettings = getUserSettings()
        val punches = databaseManager.getDistinctPunchesByDeviceId(userSettings.currentDeviceId)
        val zeroPunch = punches.firstOrNull { it.minor == 0 }
        if (zeroPunch != null) return
        // The stored millisecond time becomes an ISO-8601 UTC string through Joda's
        // Instant.toString, so Instant(0) gives "1970-01-01T00:00:00.000Z". The database id is
        // sent as packetId.
        val punchesDto = punches.map {
            PunchDto(
                uuid = it.uuid,
                major = it.major,
                minor = it.minor,
                timestamp = Instant(it.time).toString(),
                location = it.location,
                packetId = it.id.toString(),
                isDuplicate = it.isDuplicatePunch
            )
        }
        val liveData = repository.uploadPunches(userSettings.currentDeviceId.toString(), punchesDto)
        updateData(uploadPunchesLiveData, liveData)
    }

    /**
     * Reads the OGPS credentials from the settingsRepository argument, not from the injected
     * settings field. A competitor id that does not parse as a Long is sent as -1.
     */
    fun uploadPunchesToOgps(settingsRepository: SettingsRepository) {
        val userSettings = getUserSettings()
        val punches = databaseManager.getDistinctPunchesByDeviceId(userSettings.currentDeviceId)
        val punchesToUpload = mutableListOf<UploadPunchToOgpsRequest>()

        val currentSettings =
            databaseManager.getControlPointsSettings(userSettings.currentControlPointsSettingsId)

        // Punches for which associatePunchToSettings returns null are left out. If none match, the
        // body is the empty JSON array "[]", and it is still sent.
        for (punch in punches) {
            val associatedPunch = associatePunchToSettings(punch, currentSettings)

            // The time is built from two UTC formats joined as yyyy-MM-ddTHH:mm:ssZ, so
            // milliseconds are dropped. The control point's name and price fill uid, name and
            // score.
            associatedPunch?.let {
                // Формируем данные для отправки
                val uploadPunchToOgpsRequest = UploadPunchToOgpsRequest(
                    uid = "cp_${it.name}",
                    name = "КП ${it.name}",
                    time = "${convertMillisToTime(punch.time, "yyyy-MM-dd", TimeZone.getTimeZone("UTC"))}T${convertMillisToTime(punch.time, "HH:mm:ss", TimeZone.getTimeZone("UTC"))}Z",
                    score = it.price,
                    priority = 300,
                    coordinates = UploadPunchToOgpsRequest.Coordinates(
                        longitude = punch.location.longitude,
                        latitude = punch.location.latitude
                    ),
                    agent = "fractal",
                    comment = ""
                )

                // Добавляем к списку данных для отправки
                punchesToUpload.add(uploadPunchToOgpsRequest)
            }
        }
        // Отправляем данные на сервер
        val liveData = ogpsCenterRepository.uploadPunches(
            competitorId = settingsRepository.getOGPSCompetitorId().toLongOrNull() ?: -1L,
            competitorSecret = settingsRepository.getOGPSCompetitorSecret(),
            body = gson.toJson(punchesToUpload)
        )
        updateData(uploadOgpsPunchesLiveData, liveData)
    }

    /**
     * Reads the live URL from the injected settings repository.
     */
    fun getOGPSLiveUrl(): String{
        return settings.getOGPSLiveUrl()
    }

}

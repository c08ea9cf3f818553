/*
 * Declares the Retrofit service for the Fractal REST backend. Retrofit generates the
 * implementation, and each suspend method sends one HTTP request whose path segments come from its
 * @Path arguments and whose JSON body comes from its @Body argument. Every method returns Response
 * rather than a bare body, so status codes and null bodies reach the caller. This matches
 * IRepository.getResult, which turns such a Response into a Resource. The calls cover
 * participants, events and their days, device uploads and settings lookups.
 */
package ru.galnovik.fractalapplication.data.rest.fractal

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.galnovik.fractalapplication.data.database.models.DeviceState
import ru.galnovik.fractalapplication.data.network.UploadGpsPoint
import ru.galnovik.fractalapplication.data.network.responses.AddLogsServerResponse
import ru.galnovik.fractalapplication.data.network.responses.AddPunchServerResponse
import ru.galnovik.fractalapplication.data.network.responses.BaseResponse
import ru.galnovik.fractalapplication.domain.entities.devices.DeviceDto
import ru.galnovik.fractalapplication.domain.entities.devices.Log
import ru.galnovik.fractalapplication.domain.entities.devices.PunchDto
import ru.galnovik.fractalapplication.domain.entities.event_days.EventDay
import ru.galnovik.fractalapplication.domain.entities.events.Event
import ru.galnovik.fractalapplication.domain.entities.formats.Format
import ru.galnovik.fractalapplication.domain.entities.participants.Participant
import ru.galnovik.fractalapplication.domain.entities.participants.ParticipantExtendDto
import ru.galnovik.fractalapplication.domain.entities.settings.SettingsDto
import ru.galnovik.fractalapplication.domain.entities.settings.control_points.ControlPointsSettings
import ru.galnovik.fractalapplication.domain.entities.settings.gps.GpsSettings
import ru.galnovik.fractalapplication.domain.entities.settings.punch_algorithms.PunchAlgorithm
import ru.galnovik.fractalapplication.domain.entities.teamsAndGroups.TeamsAndGroups
import ru.galnovik.fractalapplication.domain.models.AppInfo

interface FractalEndpoints {
    @GET("participants/{participantId}")
    suspend fun getParticipant(@Path("participantId") participantId: String): Response<Participant>

    /**
     * PATCH sends the whole Participant object as the body, and the response body is decoded back
     * into a Participant.
     */
    @PATCH("participants/{participantId}")
    suspend fun updateParticipant(
        @Path("participantId") participantId: String,
        @Body participant: Participant
    ): Response<Participant>

    /**
     * The device is created under the participant named in the path, so the participant id is not
     * taken from the DeviceDto body.
     */
    @POST("participants/{participantId}/devices")
    suspend fun registerDevice(
        @Path("participantId") participantId: String,
        @Body newDevice: DeviceDto
    ): Response<DeviceDto>

    @GET("events")
    suspend fun getEvents(): Response<List<Event>>

    @GET("events/{eventId}/days")
    suspend fun getEventDays(
        @Path("eventId") eventId: String,
    ): Response<List<EventDay>>

    /**
     * Both ids are required because a day is addressed only through its event in the URL.
     */
    @GET("events/{eventId}/days/{dayId}")
    suspend fun getEventDay(
        @Path("eventId") eventId: String,
        @Path("dayId") dayId: String,
    ): Response<EventDay>

    /**
     * Returns one TeamsAndGroups object for the whole day, not a list.
     */
    @GET("events/{eventId}/days/{dayId}/teams-groups")
    suspend fun getTeamsAndGroups(
        @Path("eventId") eventId: String,
        @Path("dayId") dayId: String,
    ): Response<TeamsAndGroups>

    @GET("events/{eventId}/days/{dayId}/formats")
    suspend fun getFormats(
        @Path("eventId") eventId: String,
        @Path("dayId") dayId: String,
    ): Response<List<Format>>

    /**
     * A format is reached through its event and its day, so all three ids must refer to the same
     * nesting.
     */
    @GET("events/{eventId}/days/{dayId}/formats/{formatId}")
    suspend fun getFormat(
        @Path("eventId") eventId: String,
        @Path("dayId") dayId: String,
        @Path("formatId") formatId: String,
    ): Response<Format>

    @GET("events/{eventId}/days/{dayId}/participants")
    suspend fun getEventParticipants(
        @Path("eventId") eventId: String,
        @Path("dayId") dayId: String,
    ): Response<List<ParticipantExtendDto>>

    /**
     * Fixed path with no parameters, and the body is decoded as AppInfo.
     */
    @GET("apps/mobile/fractal")
    suspend fun getLastAppVersion(): Response<AppInfo>

    @GET("events/{eventId}")
    suspend fun getEvent(@Path("eventId") eventId: String): Response<Event>

    /**
     * Punches go up as a batch in one request, and a single AddPunchServerResponse comes back for
     * the whole list.
     */
    @POST("devices/{deviceId}/punches")
    suspend fun uploadPunches(
        @Path("deviceId") deviceId: String,
        @Body punches: List<PunchDto>
    ): Response<AddPunchServerResponse>

    @POST("devices/{deviceId}/state")
    suspend fun uploadStates(
        @Path("deviceId") deviceId: String,
        @Body state: DeviceState
    ): Response<List<AddLogsServerResponse>>

    @POST("devices/{deviceId}/logs")
    suspend fun uploadLogs(
        @Path("deviceId") deviceId: String,
        @Body logs: List<Log>
    ): Response<List<AddPunchServerResponse>>

    /**
     * The GPS points are sent as one list per request, and the reply is decoded as a BaseResponse.
     */
    @POST("devices/{deviceId}/gps-points")
    suspend fun uploadGpsPoints(
        @Path("deviceId") deviceId: String,
        @Body gpsPoints: List<UploadGpsPoint>
    ): Response<BaseResponse>

    @GET("devices/{deviceId}")
    suspend fun getDevice(@Path("deviceId") deviceId: String): Response<DeviceDto>

    /**
     * Settings are chosen by query string, not path: formatId a and groupId b become
     * settings?formatId=a&groupId=b. Both parameters are non-null Strings, so both are always
     * sent.
     */
    @GET("settings")
    suspend fun getSettings(
        @Query("formatId") formatId: String,
        @Query("groupId") groupId: String,
    ): Response<SettingsDto>

    /**
     * Each kind of settings is fetched separately by its own id under the settings path.
     */
    @GET("settings/control-points/{id}")
    suspend fun getControlPointsSettings(@Path("id") id: String): Response<ControlPointsSettings>

    @GET("settings/gps/{id}")
    suspend fun getGpsSettings(@Path("id") id: String): Response<GpsSettings>

    @GET("settings/punch-algorithms/{id}")
    suspend fun getPunchAlgorithm(@Path("id") id: String): Response<PunchAlgorithm>

    /**
     * Returns the same ControlPointsSettings type as getControlPointsSettings, but looked up by
     * distance id instead of a settings id.
     */
    @GET("distances/{distanceId}/control-points")
    suspend fun getControlPointsSettingsByDistance(@Path("distanceId") distanceId: String): Response<ControlPointsSettings>
}

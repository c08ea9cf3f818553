/*
 * Declares the Retrofit service for the OGPS center. Every call returns the raw response text as a
 * String, so any parsing is left to the caller. Numeric Long ids go in the path, while secrets and
 * other fields travel as query parameters.
 */
package ru.galnovik.fractalapplication.data.rest.ogps

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OGPSCenterEndpoints {
    @GET(".")
    suspend fun getEvents(): Response<String>

    /**
     * Parameters with defaults are sent unless overridden, so a caller can pass only eventId,
     * firstName and lastName by name.
     */
    @POST("register/{eventId}")
    suspend fun registerDevice(
        @Path("eventId") eventId: Long,
        @Query("secret") eventSecret: String = "ff",
        @Query("model") model: String = "Fractal.Application",
        @Query("version") version: String = "1.9.9",
        @Query("firstName") firstName: String,
        @Query("lastName") lastName: String
    ): Response<String>

    @POST("update-competitor/{competitorId}")
    suspend fun updateParticipant(
        @Path("competitorId") competitorId: Long,
        @Query("firstname") firstname: String,
        @Query("lastname") lastname: String,
        @Query("secret") secret: String,
        @Query("start") start: String,
        @Query("BiB") bib: String,
        @Query("nick") nickname: String
    ): Response<String>

    @POST("upload-track/{competitorId}")
    suspend fun uploadGpsPoint(
        @Path("competitorId") competitorId: Long,
        @Query("secret") competitorSecret: String
    ): Response<String>

    /**
     * The punch body is a prebuilt String, sent with an explicit JSON Content-Type header.
     */
    @Headers("Content-Type: application/json")
    @POST("leg-results/competitor/{competitorId}")
    suspend fun uploadPunch(
        @Path("competitorId") competitorId: Long,
        @Query("secret") competitorSecret: String,
        @Body request: String
    ): Response<String>
}

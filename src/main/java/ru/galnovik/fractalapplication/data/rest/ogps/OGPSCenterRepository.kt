/*
 * Exposes the OGPS center endpoints as LiveData: each public method wraps one endpoint call in
 * getResult inside performGetOperation and returns the resulting LiveData of Resource<String>. The
 * repository holds no state beyond the injected endpoints and imposes no call order itself.
 */
package ru.galnovik.fractalapplication.data.rest.ogps

import androidx.lifecycle.LiveData
import javax.inject.Inject
import ru.galnovik.fractalapplication.data.rest.IRepository
import ru.galnovik.fractalapplication.data.utils.Resource
import ru.galnovik.fractalapplication.data.utils.performGetOperation

class OGPSCenterRepository @Inject constructor(private val api: OGPSCenterEndpoints) : IRepository() {

    fun getEvents(): LiveData<Resource<String>> =
        performGetOperation {
            getResult { api.getEvents() }
        }

    fun registerDevice(
        eventId: Long,
        firstName: String,
        lastName: String,
        secret: String
    ): LiveData<Resource<String>> =
        performGetOperation {
            getResult {
                // The endpoint expects the secret and two fixed client strings before the names,
                // which is not the order of this method's parameters, so the arguments must be
                // kept in this order.
                api.registerDevice(
                    eventId,
                    secret,
                    "Fractal.Application",
                    "1.9.9",
                    firstName,
                    lastName
                )
            }
        }

    fun updateParticipant(
        competitorId: Long,
        firstName: String,
        lastName: String,
        secret: String,
        startTime: String,
        bib: String,
        nickname: String
    ): LiveData<Resource<String>> =
        performGetOperation {
            getResult {
                api.updateParticipant(
                    competitorId,
                    firstName,
                    lastName,
                    secret,
                    startTime,
                    bib,
                    nickname
                )
            }
        }

    fun uploadPunches(
        competitorId: Long,
        competitorSecret: String,
        body: String
    ): LiveData<Resource<String>> =
        performGetOperation {
            // The body string is passed on to uploadPunch unchanged, together with the competitor
            // id and secret.
            getResult { api.uploadPunch(competitorId, competitorSecret, body) }
        }
}

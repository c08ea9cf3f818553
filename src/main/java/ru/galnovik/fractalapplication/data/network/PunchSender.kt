package ru.galnovik.fractalapplication.data.network

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.Instant
import ru.galnovik.fractalapplication.data.database.models.PunchEntity
import ru.galnovik.fractalapplication.data.rest.fractal.FractalService
import ru.galnovik.fractalapplication.domain.entities.devices.PunchDto

/**
 * Sends punches of one device to the Fractal server in one request, off the calling thread. The
 * local punch id goes as packetId, so a punch sent twice is kept once by the server.
 */
class PunchSender(applicationContext: Context, private val deviceId: String) {
    private val api = FractalService.getInstance(applicationContext).controlService

    /**
     * Nothing is returned and a failure is only printed, so nothing here sends the punches again.
     */
    fun sendPunches(punches: List<PunchEntity>) {
        val punchesDto = punches.map {
            PunchDto(
                it.uuid,
                it.major,
                it.minor,
                Instant(it.time).toString(),
                it.location,
                it.id.toString(),
                it.isDuplicatePunch
            )
        }
        CoroutineScope(Dispatchers.IO).launch {
            try {
                api.uploadPunches(deviceId, punchesDto)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}

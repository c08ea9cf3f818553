/*
 * Turns raw beacon sightings into punch entities by matching each one against the allowed control
 * points of a single settings entity. Beacons are handled in input order, and each one either
 * yields exactly one punch or goes to the unmatched list, never both. Nothing is stored here: the
 * caller saves the punches and decides what to do with the unmatched beacons.
 */
package ru.galnovik.fractalapplication.data.offline

import ru.galnovik.fractalapplication.data.database.models.ControlPointsSettingsEntity
import ru.galnovik.fractalapplication.data.database.models.PunchEntity
import ru.galnovik.fractalapplication.data.database.models.RawBeaconEntity
import ru.galnovik.fractalapplication.domain.entities.location.Location

object RawBeaconPunchConverter {
    data class Result(
        val punches: List<PunchEntity>,
        val unmatchedRawBeacons: List<RawBeaconEntity>
    )

    fun convert(
        rawBeacons: List<RawBeaconEntity>,
        controlPointsSettings: ControlPointsSettingsEntity,
        eventId: Long,
        deviceId: Long
    ): Result {
        val punches = mutableListOf<PunchEntity>()
        val unmatched = mutableListOf<RawBeaconEntity>()

        rawBeacons.forEach { raw ->
            val matched = controlPointsSettings.allowedControlPoints.any {
                it.settings.uuid == raw.uuid &&
                    it.settings.major == raw.major &&
                    it.settings.minor == raw.minor
            }

            if (!matched) {
                unmatched.add(raw)
                return@forEach
            }

            punches.add(
                PunchEntity(
                    eventId = eventId,
                    deviceId = deviceId,
                    time = raw.time,
                    minor = raw.minor,
                    isDuplicatePunch = false,
                    location = if (raw.hasLocation) {
                        Location(
                            latitude = raw.latitude,
                            longitude = raw.longitude,
                            accuracy = raw.accuracy
                        )
                    } else {
                        // Without a stored location, the punch gets Location() with its default
                        // values instead of the beacon's coordinates.
                        Location()
                    },
                    uuid = raw.uuid,
                    major = raw.major
                )
            )
        }

        return Result(punches, unmatched)
    }
}

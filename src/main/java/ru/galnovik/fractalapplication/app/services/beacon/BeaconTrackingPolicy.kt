/*
 * Turns control-point settings into BLE scan filters. Only points whose major is nonzero count as
 * beacons, and distinct() collapses equal ScanParameters, so requiresBleTracking is true exactly
 * when toScanParameters returns at least one entry.
 */
package ru.galnovik.fractalapplication.app.services.beacon

import java.util.UUID

import ru.galnovik.fractalapplication.data.database.models.ControlPointsSettingsEntity

object BeaconTrackingPolicy {

    fun requiresBleTracking(settings: ControlPointsSettingsEntity): Boolean {
        return settings.allowedControlPoints.any { it.settings.major != 0 }
    }

    fun toScanParameters(settings: ControlPointsSettingsEntity): List<ScanParameters> {
        return settings.allowedControlPoints
            .filter { it.settings.major != 0 }
            .map {
                ScanParameters(parseUuid(it.settings.uuid), it.settings.major, it.settings.minor)
            }
            .distinct()
    }

    /**
     * A malformed uuid yields a random one instead of failing the whole list.
     */
    private fun parseUuid(uuid: String): UUID {
        return try {
            UUID.fromString(uuid)
        } catch (ex: Exception) {
            ex.printStackTrace()
            UUID.randomUUID()
        }
    }
}
